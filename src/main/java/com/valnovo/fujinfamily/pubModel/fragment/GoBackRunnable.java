/*
 * Calls the page's JavaScript receiveMessageFromApp with an empty first argument and 'goBack',
 * through the fragment's WebView.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

class GoBackRunnable implements Runnable {
    final WebPageFragment fragment;

    GoBackRunnable(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','goBack')");
    }
}
