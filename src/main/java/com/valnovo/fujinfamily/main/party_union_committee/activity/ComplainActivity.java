/*
 * Single-fragment host for the complaint list; createFragment supplies a fresh ComplainFragment
 * with no arguments for the base class.
 */
package com.valnovo.fujinfamily.main.party_union_committee.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.party_union_committee.fragment.ComplainFragment;

/*
    投诉维权--投诉列表
 */
public class ComplainActivity extends SingleFragmentActivity {

    /*
        创建ComplainFragment
     */
    @Override
    protected Fragment createFragment() {
        return new ComplainFragment();
    }
}
