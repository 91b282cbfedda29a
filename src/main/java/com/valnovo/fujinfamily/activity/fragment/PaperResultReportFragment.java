package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;

/**
 * 調查問卷結果報告：the server's report page for the paper passed as JSON under the detail key.
 */
public class PaperResultReportFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("問卷結果");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper_result_report, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webViewReport);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null && extras.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail") != null) {
            PaperHead paperHead = JSON.parseObject(extras.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail"), PaperHead.class);
            webView.loadUrl(Urls.queryReport.getValue() + "?paperNo=" + paperHead.getPaperNo());
        }
        return view;
    }
}
