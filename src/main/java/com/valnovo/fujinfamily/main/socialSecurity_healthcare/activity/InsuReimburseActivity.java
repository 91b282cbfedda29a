/*
 * Hosts an InsuReimburseFragment titled from CommonUtil.describeCategory(pType) plus a fixed
 * suffix, and copies the "jsonStr" and "pType" intent extras into the fragment's arguments under
 * the same keys.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment.InsuReimburseFragment;
import com.valnovo.fujinfamily.util.CommonUtil;

public class InsuReimburseActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String jsonStr = getIntent().getStringExtra("jsonStr");
        String pType = getIntent().getStringExtra("pType");
        // The title depends on pType, so this one activity serves whichever category the caller
        // passes.
        setTitle(CommonUtil.describeCategory(pType) + "報銷申請");
        Fragment fragment = new InsuReimburseFragment();
        Bundle args = new Bundle();
        args.putString("jsonStr", jsonStr);
        args.putString("pType", pType);
        fragment.setArguments(args);
        return fragment;
    }

}
