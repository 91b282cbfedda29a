package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeAdapter;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeIndexAdapter;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeTopAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeInfo;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ImageFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文宣傳媒首頁：featured works in a slide flow, the contribution themes, the latest works and the
 * top contributors, with the ways into all themes, my contributions, rankings, the leaders' page
 * and the search.
 */
public class ContributeIndexActivity extends BaseActivity {

    List<ContributeInfo> contributeInfoList = new ArrayList<>();
    Map<String, ContributeUserInfo> userContributeMap = new HashMap<>();
    List<ImageFlow.ImageFlowItem> imageFlowItems = new ArrayList<>();
    private ImageFlow imageFlow;
    private ContributeTopAdapter topAdapter;
    private ContributeIndexAdapter latestAdapter;
    private ContributeAdapter rankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contribute_main_title);
        setContentView(R.layout.activity_contribute_index);
        imageFlow = (ImageFlow) findViewById(R.id.contribute_image_flow);
        imageFlow.setOnItemClickListeners(new ContributeIndexItemClickListener(this));

        RecyclerView themeView = (RecyclerView) findViewById(R.id.contribute_theme_list);
        themeView.setLayoutManager(new GridLayoutManager(this, 3));
        topAdapter = new ContributeTopAdapter(new ArrayList<ContributeInfo>());
        topAdapter.setOnRecyclerViewItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ContributeIndexActivity.this, ContributeThemeActivity.class);
                intent.putExtra("ContributeThemeFragment.subjectInfo", (Parcelable) contributeInfoList.get(position));
                startActivity(intent);
            }
        });
        themeView.setAdapter(topAdapter);

        RecyclerView latestView = (RecyclerView) findViewById(R.id.contribute_latest_list);
        latestView.setLayoutManager(new LinearLayoutManager(this));
        latestView.setNestedScrollingEnabled(false);
        latestAdapter = new ContributeIndexAdapter(new ArrayList<ContributeUserInfo>());
        latestView.setAdapter(latestAdapter);

        RecyclerView rankView = (RecyclerView) findViewById(R.id.contribute_rank_list);
        rankView.setLayoutManager(new LinearLayoutManager(this));
        rankView.setNestedScrollingEnabled(false);
        rankAdapter = new ContributeAdapter(new ArrayList<ContributeUserInfo>());
        rankView.setAdapter(rankAdapter);

        bindEntry((TextView) findViewById(R.id.contribute_all_themes), "全部主題", ContributeActivity.class);
        bindEntry((TextView) findViewById(R.id.contribute_mine), "我的投稿", ContributeRecordActivity.class);
        bindEntry((TextView) findViewById(R.id.contribute_dept_rank), "部門排行", Contribute_depart_rankActivity.class);
        bindEntry((TextView) findViewById(R.id.contribute_higher_ups), "領導寄語", Contribute_higherUpsActivity.class);
        bindEntry((TextView) findViewById(R.id.contribute_search), "作品查詢", ContributeSearchActivity.class);
        ((TextView) findViewById(R.id.contribute_latest_title)).setText("最新作品");
        ((TextView) findViewById(R.id.contribute_rank_title)).setText("投稿達人");

        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "數據加載中...", true, RequestType.GET,
                Urls.queryContributeInfo.getValue(), CommonHttpUtil.getToken(this), new ContributeIndexCallback(this)));
        loadLatest();
        loadRank();
    }

    private void bindEntry(TextView entry, String label, final Class<?> target) {
        entry.setText(label);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContributeIndexActivity.this, target));
            }
        });
    }

    /**
     * Shows the slides and the themes that ContributeIndexCallback has just put on the activity.
     */
    static void initImageFlow(ContributeIndexActivity activity) {
        activity.imageFlow.setImages(activity.imageFlowItems);
        activity.topAdapter.setNewData(activity.contributeInfoList);
    }

    private void loadLatest() {
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryLatestRecords.getValue(), CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("contributeUserInfoList");
                    if (array != null) {
                        latestAdapter.setNewData(JSON.parseArray(array.toJSONString(), ContributeUserInfo.class));
                    }
                }
            }
        }));
    }

    private void loadRank() {
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryUserContributeRank.getValue(), CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("contributeUserInfoList");
                    if (array != null) {
                        rankAdapter.setNewData(JSON.parseArray(array.toJSONString(), ContributeUserInfo.class));
                    }
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 306: a work opened from the latest list may have been read, praised or deleted.
        if (requestCode == 306) {
            loadLatest();
        }
    }
}
