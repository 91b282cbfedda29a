/*
 * Hosts a FundApplyFragment under a fixed title and copies the caller's "jsonStr" intent extra
 * into the fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment.FundApplyFragment;

public class FundApplyActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Null when the launching intent has no such extra, and that null is passed on unchanged.
        String jsonStr = getIntent().getStringExtra("jsonStr");
        setTitle("公積金支取");
        Fragment fragment = new FundApplyFragment();
        Bundle args = new Bundle();
        args.putString("jsonStr", jsonStr);
        fragment.setArguments(args);
        return fragment;
    }

}
