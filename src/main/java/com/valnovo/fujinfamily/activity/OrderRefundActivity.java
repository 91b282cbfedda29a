/*
 * Opens the refunds and returns page by setting the title and giving the host a new
 * OrderRefundFragment.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.groupon.order.OrderRefundFragment;

public class OrderRefundActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("我的退款/退货");
        return new OrderRefundFragment();
    }
}
