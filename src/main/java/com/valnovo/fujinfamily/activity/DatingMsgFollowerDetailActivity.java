/*
 * Hosts a DatingMsgFollowerDatailFragment and copies three intent extras into its arguments under
 * the same keys: the employee number, the message type and a serializable DatingFollower.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingMsgFollowerDatailFragment;
import com.valnovo.fujinfamily.bean.DatingFollower;

public class DatingMsgFollowerDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String empno = getIntent().getStringExtra("DatingMemberFragment.Member_EmpNo");
        String msgType = getIntent().getStringExtra("DatingMemberFragment.Msg_Type");
        // The cast throws ClassCastException if the extra holds another Serializable type; a
        // missing extra gives null, which is forwarded unchanged.
        DatingFollower follower = (DatingFollower) getIntent().getSerializableExtra("DatingMemberFragment.Follower");

        Fragment fragment = new DatingMsgFollowerDatailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DatingMemberFragment.Member_EmpNo", empno);
        bundle.putString("DatingMemberFragment.Msg_Type", msgType);
        bundle.putSerializable("DatingMemberFragment.Follower", follower);
        fragment.setArguments(bundle);

        return fragment;
    }
}
