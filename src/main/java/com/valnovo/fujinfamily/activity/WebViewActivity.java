/*
 * Opens a WebViewFragment for the URL in the intent's webview_url extra. It sets the screen title
 * first and hands the URL to the fragment as its url argument.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.WebViewFragment;

/**
 * 网页链接Activity
 */
public class WebViewActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("網頁鏈接");
        // A missing extra gives null, which is stored in the bundle unchanged.
        String URL = getIntent().getStringExtra("webview_url");
        int loadMode = WebViewFragment.loadMode;
        Bundle bundle = new Bundle();
        Fragment fragment = new WebViewFragment();
        bundle.putString("url", URL);
        fragment.setArguments(bundle);
        return fragment;
    }

}
