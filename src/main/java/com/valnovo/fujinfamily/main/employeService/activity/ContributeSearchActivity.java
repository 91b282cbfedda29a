/*
 * Single-fragment screen titled 作品查詢 that hosts a new ContributeSearchFragment, which is created
 * without arguments.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.employeService.fragment.ContributeSearchFragment;

public class ContributeSearchActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        getIntent().getStringExtra("userNo");
        setTitle("作品查詢");
        return new ContributeSearchFragment();
    }
}
