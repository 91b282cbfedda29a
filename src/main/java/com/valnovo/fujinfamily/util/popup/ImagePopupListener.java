package com.valnovo.fujinfamily.util.popup;

/**
 * Util.popup.ImagePopupListener: told when an ImagePopup closes.
 */
public interface ImagePopupListener {
    void onClose();
}
