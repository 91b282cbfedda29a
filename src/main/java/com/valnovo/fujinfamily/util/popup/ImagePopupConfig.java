package com.valnovo.fujinfamily.util.popup;

/**
 * Util.popup.ImagePopupConfig: how an ImagePopup is laid out and closed.
 * ratio is the image's width divided by its height; padding is the gap, in pixels, between the image
 * and each side of the screen; with autoDismiss the popup closes by itself after duration
 * milliseconds.
 */
public class ImagePopupConfig {
    private boolean autoDismiss;
    private float ratio = 1.0F;
    private long duration;
    private int padding;

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
