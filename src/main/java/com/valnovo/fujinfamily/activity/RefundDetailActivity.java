/*
 * Hosts a RefundDetailFragment and forwards the caller's jsonStr extra to it unchanged, as an
 * argument under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.groupon.order.RefundDetailFragment;

public class RefundDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The title is set here because this is the only hook the base class gives before the
        // fragment is shown.
        setTitle("退款申请");
        String jsonStr = getIntent().getStringExtra("jsonStr");
        RefundDetailFragment fragment = new RefundDetailFragment();
        Bundle args = new Bundle();
        args.putString("jsonStr", jsonStr);
        fragment.setArguments(args);
        return fragment;
    }
}
