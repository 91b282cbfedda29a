/*
 * Hosts CommunityDetailFragment and relays the activity text it was launched with. The
 * "CommunityDetailFragment.communityStr" intent extra is copied under the same key into the
 * fragment's arguments.
 */
package com.valnovo.fujinfamily.main.party_union_committee.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.party_union_committee.fragment.CommunityDetailFragment;

/*
    活动--活动详情
 */
public class CommunityDetailActivity extends SingleFragmentActivity {

    private CommunityDetailFragment detailFragment;

    /*
        创建CommunityDetailFragment，把Intent携带的活动内容String通过参数传给CommunityDetailFragment
     */
    @Override
    protected Fragment createFragment() {
        // If the caller left out the extra, this is null and the fragment receives a null string
        // under the key.
        String communityStr = getIntent().getStringExtra("CommunityDetailFragment.communityStr");
        CommunityDetailFragment f = new CommunityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CommunityDetailFragment.communityStr", communityStr);
        f.setArguments(bundle);

        detailFragment = f;
        return f;
    }

}
