package com.valnovo.fujinfamily.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.adapter.InReMyReListAdapter;
import com.valnovo.fujinfamily.bean.HrJobRecommend;
import com.valnovo.fujinfamily.bean.HrJobRecruit;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own recruit applications (type 招募) or recommendations (any other type); rows still
 * in state "0" can be deleted from the list.
 */
public class InReMyRecommendActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private boolean isRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_re_my_recommend);
        String type = getIntent().getStringExtra("InReMyRecommendActivity.type");
        isRecommend = !"招募".equals(type);
        setTitle(isRecommend ? "我的推薦" : "我的應聘");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = (RecyclerView) findViewById(R.id.in_re_my_list);
        emptyView = (TextView) findViewById(R.id.in_re_my_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    private void load() {
        String url = isRecommend ? Urls.queryMyRecommends.getValue() : Urls.queryMyRecruits.getValue();
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST, url,
                null, CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (!success) {
                    return;
                }
                JSONArray array = JSON.parseObject(result).getJSONArray(isRecommend ? "jobRecommends" : "jobRecruits");
                String json = array == null ? "[]" : array.toJSONString();
                int size;
                if (isRecommend) {
                    List<HrJobRecommend> list = new ArrayList<>(JSON.parseArray(json, HrJobRecommend.class));
                    size = list.size();
                    recyclerView.setAdapter(new InReMyReListAdapter<HrJobRecommend>(list, R.layout.item_in_re_my_recommend, true));
                } else {
                    List<HrJobRecruit> list = new ArrayList<>(JSON.parseArray(json, HrJobRecruit.class));
                    size = list.size();
                    recyclerView.setAdapter(new InReMyReListAdapter<HrJobRecruit>(list, R.layout.item_in_re_my_recruit, false));
                }
                emptyView.setText("暫無記錄");
                emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
