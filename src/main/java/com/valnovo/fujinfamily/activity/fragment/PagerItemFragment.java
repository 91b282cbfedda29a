/*
 * Lists the user's coupons for one keyword in a paged RecyclerView with pull-to-refresh and
 * load-more. page, pageSize and total are shared between the listeners. onRefresh resets page to
 * 1, onLoadMoreRequested advances it, and both then call loadCoupons. loadCoupons requests that
 * page and passes page, pageSize, the reported total and the parsed coupons to the adapter's
 * refreshAdapterData. It reads page and pageSize, so initData must have set them before initViews
 * starts the first load.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.ShopCardListAdapter;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PagerItemFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener {
    ShopCardListAdapter adapter;

    private String keyword;

    /**
     * keyword is stored on the instance and sent unchanged as the keyword parameter of every
     * request.
     */
    public static PagerItemFragment newInstance(String keyword){
        PagerItemFragment pagerItemFragment = new PagerItemFragment();
        pagerItemFragment.keyword = keyword;
        return pagerItemFragment;
    }
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout contributeSwipe;

    private Unbinder unbinder;
    /**
     * page is 1-based and pageSize is fixed at 20 by initData. total holds the value from the
     * latest successful response.
     */
    private int page,pageSize,total;

    @Override
    protected void initViews() {

        // First load, for whatever page initData has set.
        loadCoupons();
    }

    @Override
    protected void initData() {
        page = 1;
        pageSize = 20;
    }

    @Override
    protected void setupListeners() {

        // Views are bound here. The adapter starts with an empty list and is filled only by
        // responses.
        unbinder = ButterKnife.bind(this, getRootView());
        contributeSwipe.setOnRefreshListener(this);
        adapter = new ShopCardListAdapter(getActivity(), new ArrayList<>());
        // Load-more requests come back to onLoadMoreRequested, and item clicks go to
        // CouponShopClickListener with this fragment.
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(new CouponShopClickListener(this));
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before loading, and a failed load steps it back in the callback. For
        // example, page 2 failing returns page to 1, so the next load-more asks for 2 again.
        ++page;
        loadCoupons();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at the first page, so refreshAdapterData receives page 1 with the fresh
        // coupons.
        page = 1;
        loadCoupons();
    }

    public void loadCoupons() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryUserCouponListByState.getValue()).showErrorAlert().addParam("keyword", keyword).addParam("page", page).addParam("pageSize", pageSize).addToken(CommonHttpUtil.getToken(getContext())).setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {

                // The refresh spinner stops on every response, success or failure. The null check
                // covers a response that arrives after onDestroyView has unbound the views.
                if (contributeSwipe != null) {
                    contributeSwipe.setRefreshing(false);
                }
                if (successed) {
                    JSONObject json = JSON.parseObject(result);
                    // A response without couponList changes nothing, and page keeps whatever value
                    // it was given before the request.
                    JSON couponsJson = json.getJSONArray("couponList");
                    if (couponsJson != null) {
                        // the view may already be gone when the response arrives
                        if (recyclerview == null) {
                            Toast.makeText(MainActivity.instance, "页面数据异常，请重新打页面再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        List<Coupon> couponList = gson.fromJson(couponsJson.toJSONString(), new TypeToken<List<Coupon>>() {
                        }.getType());
                        // total is read from the same response and handed to the adapter together
                        // with the page and pageSize that produced these coupons.
                        total = json.getInteger("total");
                        ((ShopCardListAdapter) recyclerview.getAdapter()).refreshAdapterData(page, pageSize, total, couponList);
                    }
                } else if (page > 1) {
                    // step back so the next load-more asks for the same page again
                    --page;
                }

            }
        });
        builder.send();
    }

}
