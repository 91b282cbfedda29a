/*
 * Hosts ComplainPartyFragment for one complaint type. The type string from the launching intent is
 * stored in the fragment's arguments under the same full key.
 */
package com.valnovo.fujinfamily.main.party_union_committee.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.party_union_committee.fragment.ComplainPartyFragment;

/*
    投诉维权--投诉列表
 */
public class ComplainPartyActivity extends SingleFragmentActivity {
    /*
        创建ComplainPartyFragment，存放上级活动传过来的投诉类型内容
     */
    @Override
    protected Fragment createFragment() {
        // The key is identical for the intent extra and the argument; when the caller leaves it
        // out, null is stored.
        String complain_type = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type");
        int flag = ComplainPartyFragment.flag;
        Bundle bd = new Bundle();
        bd.putString("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", complain_type);
        Fragment complainListFragment = new ComplainPartyFragment();
        complainListFragment.setArguments(bd);
        return complainListFragment;
    }
}
