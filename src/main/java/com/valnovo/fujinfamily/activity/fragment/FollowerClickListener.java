/*
 * Opens DatingMsgFollowerDetailActivity for one follower row. It passes the applicant's employee
 * number, message type "1" and the DatingFollower itself as intent extras.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.DatingMsgFollowerDetailActivity;
import com.valnovo.fujinfamily.bean.DatingFollower;

class FollowerClickListener implements View.OnClickListener {
    final DatingMsgFollowerMineFragment.FollowerAdapter adapter;
    final DatingFollower follower;

    FollowerClickListener(DatingMsgFollowerMineFragment.FollowerAdapter adapter, DatingFollower follower){
        this.adapter = adapter;
        this.follower = follower;
    }
    public void onClick(View v) {
        // The activity is started through the adapter's fragment.
        Intent i = new Intent(adapter.fragment.getActivity(),
                DatingMsgFollowerDetailActivity.class);
        i.putExtra("DatingMemberFragment.Member_EmpNo",
                follower.getApplyEmpNo());
        i.putExtra("DatingMemberFragment.Msg_Type", "1");
        // Passing the follower object as an extra requires DatingFollower to be Serializable or
        // Parcelable.
        i.putExtra("DatingMemberFragment.Follower",
                follower);
        adapter.fragment.startActivity(i);
    }
}
