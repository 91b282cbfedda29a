/*
 * Shows the user's refund orders one page at a time in a pull-to-refresh RecyclerView. initData
 * sets page 1 and a size of 10. setupListeners binds the views and installs a MyOrderAdapter with
 * an empty view and a click listener. initViews sends the first request. loadRefundOrders uses the
 * bound refresh layout and the list's adapter, so setupListeners must run before initViews.
 * Pull-to-refresh resets the page to 1 and load-more advances it; every response goes through the
 * same callback, which fills the adapter or steps the page back on failure.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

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
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.MyOrderAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.refund_list)
    RecyclerView refundList;
    @BindView(R.id.refund_swipeRefreshLayout)
    SwipeRefreshLayout mRefundSwipeRefreshLayout;
    private Unbinder unbinder;
    /**
     * 1-based page number sent as "page". It is raised by onLoadMoreRequested, reset by onRefresh
     * and lowered by one when a request fails, so a retry asks for the same page again.
     */
    private int currentPage;
    private int pageSize;

    /**
     * Posts the current page and page size with the stored token, then parses the response's
     * "orderShopInfos" array into OrderShopInfo objects with a Gson set to the pattern
     * yyyy-MM-dd'T'HH:mm:ss, and hands them to the list's adapter.
     */
    private void loadRefundOrders(){
        // The spinner stays on for the whole request; the callback turns it off on success and on
        // failure alike.
        mRefundSwipeRefreshLayout.setRefreshing(true);

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryRefundOrders.getValue());
        builder.showMaskWithMessage("退款訂單查詢中...");
        builder.addParam("page",currentPage);
        builder.addParam("pageSize",pageSize);
        builder.post();
        builder.addToken(CommonHttpUtil.getToken(getContext()));

        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                mRefundSwipeRefreshLayout.setRefreshing(false);
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("orderShopInfos");
                    // A response without the array leaves the list as it was.
                    if (jsonArray != null) {
                        List<OrderShopInfo> refundOrderList = CommonUtil
                                .createGson("yyyy-MM-dd'T'HH:mm:ss")
                                .fromJson(
                                        jsonArray.toJSONString(),
                                        new TypeToken<List<OrderShopInfo>>() {}.getType());
                        // The cast depends on setupListeners having set a MyOrderAdapter on
                        // refundList.
                        MyOrderAdapter orderAdapter = (MyOrderAdapter)refundList.getAdapter();
                        // setNewData puts this response's orders in place of the rows the adapter
                        // held before.
                        orderAdapter.setNewData(refundOrderList);
                    }
                } else if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
        builder.send();
    }

    @Override
    protected void initData() {
        currentPage = 1;
        pageSize = 10;
    }

    @Override
    protected void initViews() {
        loadRefundOrders();
    }

    @Override
    protected void setupListeners() {
        // The fields are bound here rather than in createView, so they stay null until this hook
        // runs.
        unbinder = ButterKnife.bind(this, getRootView());
        mRefundSwipeRefreshLayout.setOnRefreshListener(this);

        MyOrderAdapter adapter = new MyOrderAdapter(this,R.layout.adapter_myorder, new ArrayList<>());
        // The adapter shows this view while it holds no rows.
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), "暂无退款订单"));
        adapter.setOnRecyclerViewItemClickListener(new OrderItemClickListener(this, adapter));

        refundList.setLayoutManager(new LinearLayoutManager(getContext()));
        refundList.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_refund_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view is destroyed before setupListeners ran.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances first and then loads; the failure branch in the callback undoes the increment.
        currentPage++;
        loadRefundOrders();
    }

    @Override
    public void onRefresh() {
        // Starts again from the first page.
        currentPage = 1;
        loadRefundOrders();
    }
}
