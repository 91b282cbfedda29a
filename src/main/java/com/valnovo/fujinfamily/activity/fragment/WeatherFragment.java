package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Urls;

/**
 * 天氣預報: the weather page in a WebView. WeatherActivity steps back through its history on Back.
 */
public class WeatherFragment extends BaseFragment {
    private WebView webView;

    public WebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("天氣預報");
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        webView = (WebView) view.findViewById(R.id.weather_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Urls.base.getValue() + "main/employeService/weather.jsp");
        return view;
    }
}
