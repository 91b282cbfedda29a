/*
 * Calls the web page's receiveMessageFromApp with an empty first argument and 'true', through the
 * fragment's WebView.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

class MessageTrueRunnable implements Runnable {
    final WebPageFragment fragment;

    MessageTrueRunnable(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','true')");
    }
}
