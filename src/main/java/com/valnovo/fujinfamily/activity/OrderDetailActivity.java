/*
 * Opens order details by setting the title and passing the orderType extra and an OrderShopInfo
 * parcelable from the intent into a new OrderDetailFragment.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.groupon.order.OrderDetailFragment;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

public class OrderDetailActivity extends SingleFragmentActivity  {

    @Override
    protected Fragment createFragment() {
        setTitle("订单详情");
        // orderType defaults to -1 when the intent does not carry it.
        int orderType = getIntent().getIntExtra("OrderDetailFragment.orderType",-1);
        // getParcelableExtra returns null if the extra is absent. Both values keep their intent
        // keys inside the fragment's arguments.
        OrderShopInfo orderShopInfo = getIntent().getParcelableExtra("OrderInfoStr");
        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("OrderDetailFragment.orderType",orderType);
        bundle.putParcelable("OrderInfoStr",orderShopInfo);
        orderDetailFragment.setArguments(bundle);
        return orderDetailFragment;
    }
}
