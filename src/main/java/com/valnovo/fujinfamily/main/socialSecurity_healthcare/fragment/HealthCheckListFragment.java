package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserHealthCheckResult;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.HealthCheckResultActivity;
import com.valnovo.fujinfamily.pubModel.activity.SignNameActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UploadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The health checks of one year. Each check can be confirmed with a hand signature: the signature
 * screen returns to HealthCheckResultActivity (request 1235), which hands the file back here.
 */
public class HealthCheckListFragment extends BaseFragment {
    int year;
    private final List<UserHealthCheckResult> checks = new ArrayList<>();
    private ListView listView;
    private CheckAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssh_health_check_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.health_check_list);
        TextView emptyView = (TextView) view.findViewById(R.id.health_NoInfo);
        emptyView.setText("暫無體檢記錄");
        listView.setEmptyView(emptyView);
        adapter = new CheckAdapter();
        listView.setAdapter(adapter);
        queryChecks();
        return view;
    }

    void queryChecks() {
        Map<String, Object> map = new HashMap<>();
        map.put("year", year);
        HttpJsonAsyncTask.request(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中，請稍候！", true, RequestType.GET,
                Urls.queryUserHealthDeType.getValue(), map, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success || !isAdded()) {
                            return;
                        }
                        JSONArray arr = JSONObject.parseObject(result).getJSONArray("userHealthList");
                        checks.clear();
                        if (arr != null) {
                            List<UserHealthCheckResult> list = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                                    .fromJson(arr.toJSONString(), new TypeToken<List<UserHealthCheckResult>>() {
                                    }.getType());
                            checks.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /** Opens the signature screen for one check; the host keeps which check it is for. */
    void startSign(UserHealthCheckResult check) {
        HealthCheckResultActivity activity = (HealthCheckResultActivity) getActivity();
        activity.position = year;
        activity.signKey = "dateId";
        activity.signValue = check.getDateId();
        activity.signTag = check.getDetype();
        activity.startActivityForResult(new Intent(activity, SignNameActivity.class), 1235);
    }

    /** Uploads the signature for the check named by signKey/signValue, then reloads the year. */
    public void handleSignFile(File signFile, String signTag, int position, String signKey, String signValue) {
        Map<String, Object> params = new HashMap<>();
        params.put(signKey, signValue);
        params.put("detype", signTag);
        params.put("year", position);
        FileUploadUtil.startUpload(getActivity(), new UploadRequest(Urls.signAutographHealth.getValue(), signFile,
                params, "fileInfo", CommonHttpUtil.getToken(getActivity()), new UploadRequest.UploadCallback() {
            @Override
            public void onResult(boolean success, String result, UploadRequest uploadRequest) {
                if (!isAdded()) {
                    return;
                }
                if (success) {
                    Toast.makeText(getActivity(), "簽名成功", Toast.LENGTH_SHORT).show();
                    queryChecks();
                } else {
                    Toast.makeText(getActivity(), "簽名失敗", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    private class CheckAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return checks.size();
        }

        @Override
        public Object getItem(int position) {
            return checks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserHealthCheckResult check = checks.get(position);
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(30, 20, 30, 20);
            addLine(row, "體檢類型：", check.getDetype());
            addLine(row, "體檢日期：", check.getDedate());
            addLine(row, "體檢機構：", check.getDeorganization());
            addLine(row, "體檢項目：", check.getDeitem());
            addLine(row, "體檢結果：", check.getDeresult());
            addLine(row, "體檢建議：", check.getDemanage());
            Button sign = new Button(getActivity());
            sign.setText("簽名確認");
            sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSign(check);
                }
            });
            row.addView(sign);
            return row;
        }

        private void addLine(LinearLayout row, String label, String value) {
            TextView text = new TextView(getActivity());
            text.setText(label + (value == null ? "" : value));
            row.addView(text);
        }
    }
}
