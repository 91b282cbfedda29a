/*
 * Hosts an InsuranceTransferFragment titled by CommonUtil.describeCategory(pType), passing the
 * "jsonStr" and "pType" extras on under different, class-prefixed argument keys.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment.InsuranceTransferFragment;
import com.valnovo.fujinfamily.util.CommonUtil;

public class InsuranceTransferActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String insTransfer = getIntent().getStringExtra("jsonStr");
        String pType = getIntent().getStringExtra("pType");
        setTitle(CommonUtil.describeCategory(pType) + "保險轉移");
        Fragment fragment = new InsuranceTransferFragment();
        Bundle args = new Bundle();
        // pType is stored under the FormType key and the jsonStr extra under the InsTransfer key,
        // so the fragment does not receive the intent's key names.
        args.putString("InsuranceTransferFragment.FormType", pType);
        args.putString("InsuranceTransferFragment.InsTransfer", insTransfer);
        fragment.setArguments(args);
        return fragment;
    }
}
