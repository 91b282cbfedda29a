package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 路況信息: the road-condition page in a WebView. RoadConditionCallback keeps the page's HTML and
 * the targets of its links; tapping one of those links opens it in the same view.
 */
public class RoadConditionFragment extends BaseFragment {
    String htmlContent;
    List<String> links = new ArrayList<>();
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("路況信息");
        View view = inflater.inflate(R.layout.fragment_road_condition, container, false);
        webView = (WebView) view.findViewById(R.id.road_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String pageUrl = Urls.base.getValue() + "main/employeService/roadCondition.jsp";
        webView.loadUrl(pageUrl);
        HttpJsonAsyncTask.request(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET, pageUrl,
                new HashMap<String, Object>(), CommonHttpUtil.getToken(getActivity()), new RoadConditionCallback(this)));
        return view;
    }
}
