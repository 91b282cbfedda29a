/*
 * Hosts CommunityJoinFragment, forwarding the "CommunityJoinFragment.communityStr" intent extra to
 * it as an argument.
 */
package com.valnovo.fujinfamily.main.party_union_committee.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CommunityJoinFragment;

/*
    活动--参加活动
 */
public class CommunityJoinActivity extends SingleFragmentActivity {

    private CommunityJoinFragment joinFragment;

    /*
        创建CommunityJoinFragment，把Intent携带的活动内容String通过参数传给CommunityJoinFragment
     */
    @Override
    protected Fragment createFragment() {
        // The same key is used for the extra and the argument, so the caller's string passes
        // through unchanged; a missing extra is forwarded as null.
        String communityJoinStr = getIntent().getStringExtra("CommunityJoinFragment.communityStr");
        CommunityJoinFragment f = new CommunityJoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CommunityJoinFragment.communityStr", communityJoinStr);
        f.setArguments(bundle);

        // joinFragment holds the instance created by the most recent createFragment call.
        joinFragment = f;
        return f;
    }

}
