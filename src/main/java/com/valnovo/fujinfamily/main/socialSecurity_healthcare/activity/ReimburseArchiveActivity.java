/*
 * Hosts a ReimburseArchiveFragment with a pType-derived title, forwarding the "jsonStr" extra as
 * "ReimburseArchiveFragment.Reimburse" and pType as "ReimburseArchiveFragment.FormType".
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment.ReimburseArchiveFragment;
import com.valnovo.fujinfamily.util.CommonUtil;

public class ReimburseArchiveActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String reimburse = getIntent().getStringExtra("jsonStr");
        // pType picks the title prefix through CommonUtil.describeCategory and also goes into the
        // arguments, so a missing extra reaches both calls as null.
        String pType = getIntent().getStringExtra("pType");
        setTitle(CommonUtil.describeCategory(pType) + "保險備案");
        Fragment fragment = new ReimburseArchiveFragment();
        Bundle args = new Bundle();
        args.putString("ReimburseArchiveFragment.FormType", pType);
        args.putString("ReimburseArchiveFragment.Reimburse", reimburse);
        fragment.setArguments(args);
        return fragment;
    }
}
