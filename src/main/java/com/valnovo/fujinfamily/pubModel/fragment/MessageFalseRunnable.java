/*
 * Reports 'false' to the web page by calling receiveMessageFromApp with an empty first argument,
 * through the fragment's WebView.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

class MessageFalseRunnable implements Runnable {
    final WebPageFragment fragment;

    MessageFalseRunnable(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','false')");
    }
}
