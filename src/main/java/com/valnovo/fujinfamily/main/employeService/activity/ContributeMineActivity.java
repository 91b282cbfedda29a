package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeIndexAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The works of one contributor: the user's own without a "userNo" extra, another employee's with
 * it. The title comes in the "title" extra.
 */
public class ContributeMineActivity extends BaseActivity {

    private ContributeIndexAdapter adapter;
    private String empNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "我的投稿" : title);
        setContentView(R.layout.activity_contribute_mine);
        empNo = getIntent().getStringExtra("userNo");
        if (empNo == null) {
            empNo = UserSession.getEmpNo(this);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContributeIndexAdapter(new ArrayList<ContributeUserInfo>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(this, getString(R.string.no_data)));
        recyclerView.setAdapter(adapter);
        loadWorks();
    }

    private void loadWorks() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", empNo);
        // Only passed works (status "2") of the contributor are listed.
        params.put("status", "2");
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "作品加載中...", true, RequestType.GET,
                Urls.queryContributeByStatus.getValue(), params, CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("contributeUserInfoList");
                    adapter.setNewData(array == null ? new ArrayList<ContributeUserInfo>()
                            : JSON.parseArray(array.toJSONString(), ContributeUserInfo.class));
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 306) {
            loadWorks();
        }
    }
}
