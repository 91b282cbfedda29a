package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.groupon.order.CouponCodeFragment;

/**
 * Hosts CouponCodeFragment; the order sent under "OrderInfoStr" is passed on as its argument.
 */
public class CouponCodeActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("消费码");
        CouponCodeFragment fragment = new CouponCodeFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
