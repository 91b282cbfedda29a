/*
 * Sends an approval for one dating follow request when its button is tapped. It posts the
 * follower's id, the user's department, state "Y" and the applicant's number and name to the
 * match-apply state endpoint with the session token. AcceptApplyCallback handles the reply and
 * receives the same fragment, follower and view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.valnovo.fujinfamily.bean.DatingFollower;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;

class FollowerApproveClickListener implements View.OnClickListener {
    final DatingMsgFollowerMineFragment.FollowerAdapter adapter;
    final DatingFollower follower;
    final TextView textView;

    FollowerApproveClickListener(DatingMsgFollowerMineFragment.FollowerAdapter adapter, DatingFollower follower, TextView textView) {
        this.adapter = adapter;
        this.follower = follower;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        DatingMsgFollowerMineFragment fragment = adapter.fragment;
        String url = Urls.updateMatchApplyState.getValue();
        String token = CommonHttpUtil.getToken(fragment.getActivity());
        HashMap<String, Object> params = new HashMap<>();
        // applyId is the follower record's own id, while empNo and empName describe the applicant.
        params.put("applyId", follower.getDatingFollowerId());
        // The department comes from the stored user session, not from the follower.
        params.put("deptNo", UserSession.getDeptNo(fragment.getActivity()));
        params.put("state", "Y");
        params.put("empNo", follower.getApplyEmpNo());
        params.put("empName", follower.getEmpName());
        HttpJsonAsyncTask.execute(fragment.getActivity(),
                new HttpJsonAsyncOptions(true, "正在修改", true, RequestType.POST, url, params, null, token,
                        new AcceptApplyCallback(fragment, follower, textView)));
    }
}
