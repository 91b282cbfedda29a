/*
 * Opens the follower detail screen for one follower row of DatingMsgFollowerOtherFragment's list,
 * starting it from the adapter's fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.DatingMsgFollowerDetailActivity;
import com.valnovo.fujinfamily.bean.DatingFollower;

class FollowerDetailClickListener implements android.view.View.OnClickListener {

    final DatingMsgFollowerOtherFragment.FollowerAdapter adapter;
    final DatingFollower follower;

    FollowerDetailClickListener(DatingMsgFollowerOtherFragment.FollowerAdapter followeradapter, DatingFollower datingfollower) {
        adapter = followeradapter;
        follower = datingfollower;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getActivity(), DatingMsgFollowerDetailActivity.class);
        intent.putExtra("DatingMemberFragment.Member_EmpNo", follower.getEmpNo());
        // The message type goes across as the fixed string "2", alongside the employee number and
        // the follower object itself. Putting that object in the intent requires it to be
        // Serializable or Parcelable.
        intent.putExtra("DatingMemberFragment.Msg_Type", "2");
        intent.putExtra("DatingMemberFragment.Follower", follower);
        adapter.fragment.startActivity(intent);
    }
}
