/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded there, and true
 * marks it handled.
 */
package com.valnovo.fujinfamily.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InPlaceWebViewClient extends WebViewClient {
    InPlaceWebViewClient(AboutStickyActivity activity) {
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
