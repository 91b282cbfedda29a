/*
 * Hosts a DatingMemberFragment and passes on the employee number from the launching intent as a
 * fragment argument under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingMemberFragment;

public class DatingMemberActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        // Returns null when the extra is absent, and that null is stored in the bundle as is.
        String empno = intent.getStringExtra("DatingMemberFragment.Member_EmpNo");
        Fragment fragment = new DatingMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DatingMemberFragment.Member_EmpNo", empno);
        fragment.setArguments(bundle);
        return fragment;
    }
}
