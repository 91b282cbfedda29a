package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.DatingActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;

/**
 * 遇見ING › 活動: the current special dating activity, and signing up for it.
 */
public class DatingGiftFragment extends BaseFragment {

    DatingActivity datingActivity;
    /** The sign-up sent to the server; its id is set once an activity is shown. */
    DatingActivity datingGift = new DatingActivity();

    private WebView webView;
    private TextView emptyView;
    private Button joinButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_gift, container, false);
        webView = (WebView) v.findViewById(R.id.dating_gift_webview);
        emptyView = (TextView) v.findViewById(R.id.dating_gift_empty);
        joinButton = (Button) v.findViewById(R.id.dating_gift_join);
        emptyView.setText("暫無活動");
        joinButton.setText("我要報名");
        webView.setVisibility(View.GONE);
        joinButton.setVisibility(View.GONE);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                join();
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.querySpecialActivity.getValue(), null, CommonHttpUtil.getToken(getActivity()), new DatingGiftCallback(this)));
        return v;
    }

    void showDatingActivity() {
        if (webView == null)
            return;
        emptyView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        joinButton.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL(Urls.base.getValue(), datingActivity.getActivityHtml(), "text/html", "UTF-8", null);
    }

    private void join() {
        if (datingGift.getDatingActivityId() == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("datingActivityId", datingGift.getDatingActivityId());
        map.put("empNo", UserSession.getUserNo2(getActivity()));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在提交", true, RequestType.POST,
                Urls.insertActivityMember.getValue(), map, null, CommonHttpUtil.getToken(getActivity()), null,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success && getActivity() != null) {
                            Toast.makeText(getActivity(), "報名成功", Toast.LENGTH_SHORT).show();
                            joinButton.setText("已報名");
                            joinButton.setEnabled(false);
                        }
                    }
                }));
    }
}
