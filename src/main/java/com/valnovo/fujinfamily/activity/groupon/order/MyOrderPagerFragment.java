package com.valnovo.fujinfamily.activity.groupon.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.MyOrderAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the my-orders pager: the user's orders of one status (0 all, 1 unpaid, 2 to ship,
 * 3 to use, 4 to receive, 5 to comment), with pull-to-refresh and load-more paging.
 */
public class MyOrderPagerFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.order_list)
    RecyclerView orderList;
    @BindView(R.id.order_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Unbinder unbinder;
    private MyOrderAdapter adapter;
    private int orderType;
    private int currentPage;
    private int pageSize;

    public static MyOrderPagerFragment newInstance(int orderType) {
        MyOrderPagerFragment fragment = new MyOrderPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MyOrderPagerFragment.orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        orderType = getArguments().getInt("MyOrderPagerFragment.orderType");
        currentPage = 1;
        pageSize = 10;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_order_pager, container, false);
    }

    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MyOrderAdapter(this, R.layout.adapter_myorder, new ArrayList<OrderShopInfo>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), "暂无订单"));
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openOrderDetail(adapter.getData().get(position));
            }
        });
        orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        orderList.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        loadOrders();
    }

    /**
     * Reloads the first page, when the page's views exist.
     */
    public void loadOrders() {
        if (adapter == null) {
            return;
        }
        reloadFromPage(1);
    }

    public void reloadFromPage(int page) {
        currentPage = page;
        queryOrders();
    }

    private void queryOrders() {
        mSwipeRefreshLayout.setRefreshing(true);
        final int page = currentPage;
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryOrders.getValue());
        builder.post();
        builder.addParam("orderType", orderType);
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.showErrorAlert();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String s, HttpJsonAsyncOptions options) {
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("orderShopInfos");
                    List<OrderShopInfo> orders = new ArrayList<>();
                    if (jsonArray != null) {
                        orders = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                                .fromJson(jsonArray.toJSONString(), new TypeToken<List<OrderShopInfo>>() {}.getType());
                    }
                    adapter.refreshAdapterData(mSwipeRefreshLayout, orders, page, pageSize, orders.size());
                } else if (page > 1 && page == currentPage) {
                    currentPage = page - 1;
                    adapter.notifyDataChangedAfterLoadMore(true);
                }
            }
        });
        builder.send();
    }

    /**
     * Opens the order's detail; the detail type follows the order state as in MyOrderAdapter:
     * 1→1, 2→7, 3→4, 4→5, 6/7→8, anything else→6.
     */
    private void openOrderDetail(OrderShopInfo orderShopInfo) {
        int type = 6;
        String state = orderShopInfo.getState() != null ? orderShopInfo.getState() : "";
        switch (state) {
            case "1":
                type = 1;
                break;
            case "2":
                type = 7;
                break;
            case "3":
                type = 4;
                break;
            case "4":
                type = 5;
                break;
            case "6":
            case "7":
                type = 8;
                break;
        }
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("OrderDetailFragment.orderType", type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderInfoStr", orderShopInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            reloadFromPage(1);
        }
    }

    @Override
    public void onRefresh() {
        reloadFromPage(1);
    }

    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        queryOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        adapter = null;
    }
}
