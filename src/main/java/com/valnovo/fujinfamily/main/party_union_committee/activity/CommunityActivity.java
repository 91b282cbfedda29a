/*
 * Single-fragment host for the activity list screen; createFragment returns a new
 * CommunityFragment with no arguments on each call.
 */
package com.valnovo.fujinfamily.main.party_union_committee.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.party_union_committee.fragment.CommunityFragment;

/*
    活动--活动列表
 */
public class CommunityActivity extends SingleFragmentActivity {

    /*
        创建CommunityFragment
    */
    @Override
    protected Fragment createFragment() {
        return new CommunityFragment();
    }
}
