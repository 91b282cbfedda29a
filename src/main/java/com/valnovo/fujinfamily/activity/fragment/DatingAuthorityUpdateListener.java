/*
 * Handles a tap that accepts a dating authority request by posting to the secret-apply state
 * update endpoint, sending the request id, the current user's dept number, the applicant's
 * employee number and name, and the state "Y", with a token from CommonHttpUtil. The adapter,
 * authority and status view are captured at construction and handed to AuthorityAcceptCallback,
 * which receives the server response.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.valnovo.fujinfamily.bean.DatingAuthority;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;
import java.util.Map;

class DatingAuthorityUpdateListener implements View.OnClickListener{
    final DatingMsgAuthorityMineFragment.AuthorityAdapter adapter;
    final DatingAuthority authority;
    final TextView stateView;

    DatingAuthorityUpdateListener(DatingMsgAuthorityMineFragment.AuthorityAdapter adapter, DatingAuthority authority, TextView stateView) {
        this.adapter = adapter;
        this.authority = authority;
        this.stateView = stateView;
    }

    @Override
    public void onClick(View v) {
        // The fragment is read from the adapter at click time, and its activity supplies the
        // context, the token and the dept number.
        final DatingMsgAuthorityMineFragment fragment = adapter.fragment;
        final DatingAuthority authority = this.authority;
        final TextView stateView = this.stateView;

        String url = Urls.updateSecretApplyState.getValue();
        String token = CommonHttpUtil.getToken(fragment.getActivity());
        Map<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("applyId",authority.getDatingAuthorityId());
        jsonParams.put("deptNo", UserSession.getDeptNo(fragment.getActivity()));
        // The state is always "Y" here, so this listener only sends the accepting value.
        jsonParams.put("state","Y");
        jsonParams.put("empNo", authority.getApplyEmpNo() );
        jsonParams.put("empName", authority.getEmpName() );
        // The response goes to AuthorityAcceptCallback together with the same fragment, authority
        // and status view that were captured for this row.
        HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(true,
                "正在修改",
                true, RequestType.POST, url, jsonParams, null, token, new AuthorityAcceptCallback(fragment,authority,stateView)));
    }
}
