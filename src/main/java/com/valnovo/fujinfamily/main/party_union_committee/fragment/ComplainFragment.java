package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.fujinfamily.main.party_union_committee.adapter.ComplainRecordAdapter;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 投訴維權: the user's canteen complaints (type "C"), ten a page. The menu button files a new one;
 * a tap opens one to read or evaluate it. A saved detail screen reloads the list.
 */
public class ComplainFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private String complainType = "C";
    ComplainRecordAdapter complaints;
    /**
     * Records now in the list; set after each page is shown.
     */
    int pageSize = 0;
    private int serverTotal;
    private int pageNumber = 1;
    private int limit = 10;
    private View notLoadingView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void initData() {
        getActivity().setTitle("投訴維權");
        setHasOptionsMenu(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_complain, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.complain_recycler);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.complain_swipe);
        return view;
    }

    @Override
    protected void setupListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        complaints = new ComplainRecordAdapter(new ArrayList<ComplaintRec>());
        complaints.setOnLoadMoreListener(this);
        complaints.openLoadMore(limit, true);
        complaints.setOnRecyclerViewItemClickListener(new ComplainItemClickListener(this));
        swipeLayout.setOnRefreshListener(this);

        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText("暫無數據");
        emptyView.setGravity(Gravity.CENTER);
        complaints.setEmptyView(emptyView);
        recyclerView.setAdapter(complaints);
    }

    @Override
    protected void initViews() {
        loadComplaints();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.normal_text_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_item_button);
        if (item != null) {
            item.setTitle("新增");
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_button) {
            Intent intent = new Intent(getActivity(), ComplainPartyDetailActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", complainType);
            startActivityForResult(intent, 88);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            pageNumber = 1;
            loadComplaints();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        pageNumber++;
        loadComplaints();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadComplaints();
    }

    void loadComplaints() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryComplaint.getValue());
        builder.showErrorAlert();
        builder.post();
        builder.addParam("complainType", complainType);
        builder.addParam("page", pageNumber);
        builder.addParam("limit", limit);
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("complaintRecList");
                    List<ComplaintRec> list;
                    if (array != null && array.size() > 0) {
                        list = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(), new TypeToken<List<ComplaintRec>>() {
                        }.getType());
                        serverTotal = list.get(0).getTotalCount();
                    } else {
                        list = new ArrayList<>();
                    }
                    showComplaints(list);
                } else {
                    swipeLayout.setRefreshing(false);
                    if (pageNumber > 1) {
                        pageNumber--;
                        complaints.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        builder.send();
    }

    private void showComplaints(List<ComplaintRec> list) {
        if (pageNumber == 1) {
            complaints.setNewData(list);
            pageSize = complaints.getData().size();
        } else {
            complaints.notifyDataChangedAfterLoadMore(list, true);
            pageSize = complaints.getData().size();
        }
        complaints.removeAllFooterView();
        swipeLayout.setRefreshing(false);
        complaints.openLoadMore(limit, true);
        if (pageSize >= serverTotal) {
            if (notLoadingView == null) {
                notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, null);
            }
            complaints.notifyDataChangedAfterLoadMore(false);
            complaints.addFooterView(notLoadingView);
        } else {
            new Handler().postDelayed(new ComplainCountUpdater(this), 1000);
        }
    }
}
