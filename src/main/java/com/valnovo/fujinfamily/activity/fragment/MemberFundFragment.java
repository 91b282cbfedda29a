package com.valnovo.fujinfamily.activity.fragment;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 黨費查詢: the user's party-fee payments, newest first as the server sends them, ten a page.
 */
public class MemberFundFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    int listCount;
    private int pageNumber = 1;
    private int pageSize = 10;
    private int totalCount;
    private View notLoadingView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    PayHistoryAdapter adapter;

    @Override
    protected void initData() {
        getActivity().setTitle("黨費查詢");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_member_fund, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.member_fund_recycler);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.member_fund_swipe);
        return view;
    }

    @Override
    protected void setupListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new PayHistoryAdapter(new ArrayList<JSONObject>());
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize, true);
        swipeLayout.setOnRefreshListener(this);

        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText("暫無數據");
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        loadPayHistory();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNumber++;
        loadPayHistory();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadPayHistory();
    }

    void loadPayHistory() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryPayHistory.getValue());
        builder.showErrorAlert();
        builder.post();
        builder.addParam("page", pageNumber);
        builder.addParam("limit", pageSize);
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("payHistoryList");
                    List<JSONObject> list = new ArrayList<>();
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            list.add(array.getJSONObject(i));
                        }
                        totalCount = list.get(0).getIntValue("totalCount");
                    }
                    showPayHistory(list);
                } else {
                    swipeLayout.setRefreshing(false);
                    if (pageNumber > 1) {
                        pageNumber--;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        builder.send();
    }

    private void showPayHistory(List<JSONObject> list) {
        if (pageNumber == 1) {
            adapter.setNewData(list);
            listCount = adapter.getData().size();
        } else {
            adapter.notifyDataChangedAfterLoadMore(list, true);
            listCount = adapter.getData().size();
        }
        adapter.removeAllFooterView();
        swipeLayout.setRefreshing(false);
        adapter.openLoadMore(pageSize, true);
        if (listCount >= totalCount) {
            if (notLoadingView == null) {
                notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, null);
            }
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.addFooterView(notLoadingView);
        } else {
            new Handler().postDelayed(new ListCountUpdater(this), 1000);
        }
    }

    /**
     * One payment a row: month paid for, amount and the date it was paid.
     */
    class PayHistoryAdapter extends BaseQuickAdapter<JSONObject> {

        PayHistoryAdapter(List<JSONObject> data) {
            super(R.layout.list_member_fund, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            String month = item.getString("payMonth");
            String amount = item.getString("payAmount");
            String date = item.getString("payDate");
            helper.setText(R.id.pay_month, month != null ? month : "暫無")
                    .setText(R.id.pay_amount, amount != null ? amount + "元" : "暫無")
                    .setText(R.id.pay_date, date != null && date.length() >= 10 ? date.substring(0, 10) : "暫無");
        }
    }
}
