/*
 * Opens the order list by passing the orderType intent extra into a new MyOrderFragment. It sets
 * the title first and does not save instance state.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.groupon.order.MyOrderFragment;

/**
 * 我的订单
 */

public class MyOrderActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("乐购订单");
        // orderType falls back to -1 when the intent has no such extra, and is passed on under the
        // same key without any check.
        int orderType = getIntent().getIntExtra("MyOrderFragment.orderType",-1);
        MyOrderFragment myOrderFragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MyOrderFragment.orderType", orderType);
        myOrderFragment.setArguments(bundle);
        return myOrderFragment;
    }

    /**
     * Because super is not called, the default saving of view and fragment state is skipped along
     * with everything else.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }
}
