/*
 * Declares a callback with one no-argument, no-result method, onClicked.
 */
package com.valnovo.fujinfamily.view;

public interface ImagePreviewCallback {

    public void onClicked();
}
