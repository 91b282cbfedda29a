package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.ActivityVoteAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活動投票：the vote papers of the user's department activities; a row opens the vote detail.
 */
public class ActivityVoteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    ActivityVoteAdapter adapter;
    int itemCount;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_vote, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.vote_swipe);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActivityVoteAdapter(new ArrayList<PaperHead>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), getString(R.string.no_data)));
        adapter.setOnRecyclerViewItemClickListener(new VoteItemClickListener(this));
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        loadVotes();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2012 && resultCode == Activity.RESULT_OK) {
            loadVotes();
        }
    }

    @Override
    public void onRefresh() {
        loadVotes();
    }

    private void loadVotes() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptNo", UserSession.getDeptNo(getActivity()));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "投票數據加載中...", true, RequestType.GET,
                Urls.queryPaperHeadByDeptNo.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                swipeLayout.setRefreshing(false);
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("paperHeads");
                    List<PaperHead> papers = array != null ? CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                            .<List<PaperHead>>fromJson(array.toJSONString(), new TypeToken<List<PaperHead>>() {
                            }.getType()) : new ArrayList<PaperHead>();
                    adapter.setNewData(papers);
                    recyclerView.post(new ActivityVoteCountRunnable(ActivityVoteFragment.this));
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }
}
