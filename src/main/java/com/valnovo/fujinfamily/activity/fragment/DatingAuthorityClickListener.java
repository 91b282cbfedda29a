/*
 * Opens DatingMsgAuthorityDetailActivity for one DatingAuthority row when its view is clicked, and
 * reaches the host fragment through the adapter's fragment field.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.DatingMsgAuthorityDetailActivity;
import com.valnovo.fujinfamily.bean.DatingAuthority;

class DatingAuthorityClickListener
    implements android.view.View.OnClickListener
{

    final DatingMsgAuthorityOtherFragment.AuthorityAdapter adapter;
    final DatingAuthority authority;

    DatingAuthorityClickListener(DatingMsgAuthorityOtherFragment.AuthorityAdapter authorityadapter, DatingAuthority datingauthority)
    {
        adapter = authorityadapter;
        authority = datingauthority;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.fragment.getActivity(), DatingMsgAuthorityDetailActivity.class);
        // The extras carry the authority's employee number, a message type of "2" and the
        // authority object itself. Putting the object into an Intent needs DatingAuthority to be
        // Serializable or Parcelable.
        intent.putExtra("DatingMemberFragment.Member_EmpNo", authority.getEmpNo());
        intent.putExtra("DatingMemberFragment.Msg_Type", "2");
        intent.putExtra("DatingMemberFragment.Authority", authority);
        adapter.fragment.startActivity(intent);
    }
}
