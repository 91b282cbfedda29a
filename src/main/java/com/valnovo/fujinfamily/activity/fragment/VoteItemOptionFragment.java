/*
 * Fetches the HTML body of one vote option from the server and shows it in a web view. The
 * relative path from the host intent is appended to the server's qss/ base and fetched with GET.
 * In the returned body, image sources are rewritten to point at that base and images are stretched
 * to full width. The result is loaded with the same base URL, and a failed fetch shows a red error
 * message instead.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

public class VoteItemOptionFragment extends BaseFragment {
    private String optionUrl;
    private WebView webView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("內容詳情");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote_item_option, container, false);
        Bundle extras = getActivity().getIntent().getExtras();
        webView = view.findViewById(R.id.webViewOption);

        StringBuilder baseUrlStr = new StringBuilder();
        String baseUrl = baseUrlStr.append(Urls.baseLoad.getValue()).append("qss/").toString();

        optionUrl = extras.getString("com.valnovo.fujinfamily.acitivity.PaperQuestionOptionFragment.option_url");
        optionUrl = baseUrl.concat(optionUrl);
        if (optionUrl != null && optionUrl.trim().length() > 0) {
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "詳情加載中...",
                    true, RequestType.GET, optionUrl, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean issuccess, String result, HttpJsonAsyncOptions options) {
                    if (issuccess) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        String body = jsonObject.getString("body");
                        // A missing body gives an empty page instead of an error.
                        body = body == null ? "" : body.trim();
                        // make relative image sources point at the server
                        body = body.replaceAll("src=\"", "src=\"".concat(baseUrl));
                        jsonObject.getJSONArray("imgs");
                        // Every img tag gets width 100% so that pictures fit the view. Together
                        // with the line above, <img src="a.png"> becomes <img width="100%"
                        // src="<base>a.png">.
                        body = body.replaceAll("<img", "<img width=\"100%\"");
                        // Loading with the base URL lets any other relative links in the body
                        // resolve against the server.
                        webView.loadDataWithBaseURL(baseUrl, body, "text/html", "UTF-8", null);
                    } else {
                        webView.loadDataWithBaseURL(baseUrl, "<p style=\"color:red;\">獲取內容出錯</p>", "text/html", "UTF-8", null);
                    }
                }
            }));
            // JavaScript is enabled for the loaded page, and alerts are left to the default chrome
            // client handling.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);

                }
            });
        } else {
            webView.loadDataWithBaseURL(null, "<h2 style=\"color:red;\">無法獲得內容，地址為空</h2>", "text/html", "UTF-8", null);
        }
        return view;
    }
}
