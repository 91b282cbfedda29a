/*
 * Builds one editable comment entry for each ware of an order passed in the arguments, then
 * submits them all from a toolbar menu action. initData reads the order, and setupListeners binds
 * the views and derives the comment round from the order's comment count. After that the adapter
 * owns the entries: picker results are forwarded to it, and its data is posted on commit.
 * setupListeners dereferences orderShopInfo and activity, so initData must have filled both first.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.OrderEvolutionAdapter;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class OrderEvolutionFragment extends BaseToolbarFragment {

    FragmentActivity activity;
    private OrderShopInfo orderShopInfo;
    @BindView(R.id.order_evolution_list)
    RecyclerView evolutionList;
    private Unbinder unbinder;
    /**
     * Fallback comment count used when the order reports none; it leads to round 1 below.
     */
    public final static int defaultCommetTimes;

    static {
        defaultCommetTimes = 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setHasOptionsMenu(true);
        activity = getActivity();
        // getArguments() must be non-null here. If the key is absent, orderShopInfo stays null and
        // setupListeners then fails on it.
        orderShopInfo = getArguments().getParcelable("OrderEvolutionFragment.orderinfo");
    }


    @Override
    protected void setupListeners() {
        // Views are bound here rather than in initViews, so evolutionList is usable only from this
        // point on. The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, getRootView());
        int commetTimes = defaultCommetTimes;
        if (orderShopInfo.getCommetTimes() != null) {
            commetTimes = orderShopInfo.getCommetTimes();
        }
        // no comment yet: first review (1); one comment already: follow-up review (2)
        int time = 0;
        // A count of 2 or more matches neither branch, so time stays 0 and the title is left
        // unchanged. For example, a null count gives 0 and then time 1, while a count of 1 gives
        // time 2.
        if (commetTimes == 0) {
            time = 1;
        } else if (commetTimes == 1) {
            time = 2;
            activity.setTitle("追评");
        }
        evolutionList.setLayoutManager(new LinearLayoutManager(activity));

        List<WaresCommets> commetsList = new ArrayList<>();
        // Each ware becomes one WaresCommets carrying the shop order number, the order-shop id as
        // source id, and the same round number time. getWaresInfos() and each ware's getWares()
        // must be non-null or the loop throws.
        for (OrderWareInfo orderWareInfo : orderShopInfo.getWaresInfos()) {
            WaresCommets commets = new WaresCommets();
            commets.setOrderNo(orderShopInfo.getShopOrderNo());
            commets.setWares(orderWareInfo.getWares());
            commets.setOrderWaresInfoId(orderWareInfo.getOrderWaresInfoId());
            commets.setShopWaresId(orderWareInfo.getWares().getShopWaresId());
            commets.setSourceId(orderShopInfo.getOrderShopInfoId());
            commets.setSourceType(orderShopInfo.getSourceType());
            commets.setCommetTimes(time);
            commetsList.add(commets);
        }

        // The adapter receives the raw count commetTimes, not the derived round, and holds
        // commetsList as the entries the user edits.
        evolutionList.setAdapter(new OrderEvolutionAdapter(this, commetsList, commetTimes));

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_evolution, container, false);
    }

    /**
     * Every result is forwarded to the adapter whatever the request code. The cast assumes the
     * OrderEvolutionAdapter set in setupListeners is still attached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((OrderEvolutionAdapter) evolutionList.getAdapter()).onPickerResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A fresh MenuInflater built from the fragment's context inflates commit_menu; its
        // commit_menu item is handled in onOptionsItemSelected.
        MenuInflater inflater2 = new MenuInflater(getContext());
        inflater2.inflate(R.menu.commit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.commit_menu) {
            JSONObject json = new JSONObject();
            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // getData returns the entries as edited in the adapter. A null list skips the request
            // entirely.
            List<WaresCommets> data = ((OrderEvolutionAdapter) evolutionList.getAdapter()).getData();
            if (data != null) {
                // fastjson serialises the whole list under the waresCommets key as the request
                // body.
                json.put("waresCommets", data);
            } else {
                return super.onOptionsItemSelected(item);
            }

            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(activity);
            // The request is a POST carrying the user's token. EvaluationSuccessCallback receives
            // this fragment so it can act on the response.
            builder.post().setUrl(Urls.insertWaresCommets.getValue()).showErrorAlert().setJsonData(json.toJSONString()).addToken(CommonHttpUtil.getToken(activity)).setCallback(new EvaluationSuccessCallback(this));
            builder.send();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if setupListeners never ran, and this check keeps unbind from
        // being called on null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
