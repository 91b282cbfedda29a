/*
 * Shows an HTML string from its arguments in a WebView with JavaScript enabled. initData reads the
 * string, setupListeners binds the view, installs the client and loads the markup, and
 * onDestroyView releases the binding.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;

public class AlipayWebViewFragment extends BaseToolbarFragment {
	
    public static final int DEFAULT_VALUE = 0;
    private Unbinder unbinder;
    @BindView(R.id.alipay_web)
    WebView alipayWeb;
    private String html;
    @Override
    protected void initData() {
    	// Needs arguments carrying "html", and must run before setupListeners, which loads this
    	// value.
    	html = getArguments().getString("html");
    }

    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, this.getRootView());
        alipayWeb.getSettings().setJavaScriptEnabled(true);
        alipayWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each followed link itself rather than
                // handing it to another app.
                return false;
            }
        });

        alipayWeb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_alipay_web,viewGroup,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if setupListeners never ran, so the check avoids a call on null.
        if (unbinder != null)
            unbinder.unbind();
    }
}
