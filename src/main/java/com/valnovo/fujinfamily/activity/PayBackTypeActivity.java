/*
 * Hosts the service-type selection screen for a return/refund. The launching intent's "jsonStr"
 * string goes unchanged into the fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PayBackTypeFragment;

public class PayBackTypeActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        this.setTitle("选择服务类型");
        // If no "jsonStr" extra was sent, null is passed on as the argument.
        String jsonStr = getIntent().getStringExtra("jsonStr");
        Fragment currentFragment = new PayBackTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("jsonStr", jsonStr);
        currentFragment.setArguments(arguments);
        return currentFragment;
    }
}
