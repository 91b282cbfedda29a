/*
 * Row click handler for the dating-authority list that opens the authority detail screen for this
 * row's authority record, using the adapter's fragment to start it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.DatingMsgAuthorityDetailActivity;
import com.valnovo.fujinfamily.bean.DatingAuthority;

class AuthorityDetailClickListener implements View.OnClickListener {

    final DatingMsgAuthorityMineFragment.AuthorityAdapter adapter;
    final DatingAuthority authority;

    AuthorityDetailClickListener(DatingMsgAuthorityMineFragment.AuthorityAdapter adapter, DatingAuthority authority) {
        this.adapter = adapter;
        this.authority = authority;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), DatingMsgAuthorityDetailActivity.class);
        // The extras carry the applicant's employee number, message type "1" and the authority
        // object itself. The detail activity must read them under these exact keys, which all
        // share the "DatingMemberFragment." prefix.
        intent.putExtra("DatingMemberFragment.Member_EmpNo", authority.getApplyEmpNo());
        intent.putExtra("DatingMemberFragment.Msg_Type", "1");
        intent.putExtra("DatingMemberFragment.Authority", authority);
        adapter.fragment.startActivity(intent);
    }
}
