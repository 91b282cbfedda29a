/*
 * Hosts the detail screen for one return/refund application. The launching intent's
 * "payBackApplyId" string is copied unchanged into the new fragment's arguments under the same
 * key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PayBackDetailFragment;

public class PayBackDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        this.setTitle("退货/退款详情");
        // A missing extra comes back as null and is stored as a null argument, so the fragment
        // must handle an absent id.
        String payBackApplyId = getIntent().getStringExtra("payBackApplyId");
        Fragment currentFragment = new PayBackDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("payBackApplyId", payBackApplyId);
        currentFragment.setArguments(arguments);
        return currentFragment;
    }
}
