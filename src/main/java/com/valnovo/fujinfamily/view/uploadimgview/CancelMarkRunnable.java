/*
 * Calls the page script receiveMessageFromApp in UploadPicture's WebView with an empty first
 * argument and the message 'cancelMark'.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

class CancelMarkRunnable implements Runnable {

    final UploadPicture picture;

    CancelMarkRunnable(UploadPicture uploadPicture) {
        picture = uploadPicture;
    }

    @Override
    public void run() {
        picture.webView.loadUrl("javascript:receiveMessageFromApp('','cancelMark')");
    }
}
