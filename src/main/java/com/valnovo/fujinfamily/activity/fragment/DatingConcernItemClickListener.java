/*
 * Handles a tap on an item of the concerns list. It opens DatingMemberActivity for the member
 * behind that DatingInterest and passes the member's employee number in the extras. If the
 * interest's read flag is not "Y", it also posts the interest id with the user's token to the
 * mark-as-read endpoint. DatingConcernsReadCallback then receives the reply together with the
 * tapped view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.adapter.DatingAboutMeMemberAdapter;
import com.valnovo.fujinfamily.bean.DatingInterest;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

class DatingConcernItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
	final DatingFindConcernsListFragment fragment;
	final DatingAboutMeMemberAdapter adapter;

	DatingConcernItemClickListener(DatingFindConcernsListFragment fragment, DatingAboutMeMemberAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View v, int position) {
		Intent intent = new Intent(fragment.getActivity(), DatingMemberActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("DatingMemberFragment.Member_EmpNo",
				((DatingInterest) adapter.getData().get(position)).getMemberDetailInfo().getEmpNo());
		intent.putExtras(bundle);
		fragment.startActivity(intent);

		// mark an unread interest as read on the server
		DatingInterest interest = (DatingInterest) adapter.getData().get(position);
		// Writing the test as "Y".equals keeps a null flag from throwing and treats it as unread,
		// so null also sends the request.
		if (!"Y".equals(interest.getIsRead())) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("datingInterestId", interest.getDatingInterestId());
			// The activity is started before this request is sent, so the read mark is posted even
			// while the user is leaving the list.
			HttpJsonAsyncTask.request(fragment.getActivity(),
					new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST,
							Urls.updateInterestInfoReaded.getValue(), map, null,
							CommonHttpUtil.getToken(fragment.getActivity()), null,
							new DatingConcernsReadCallback(fragment, v)));
		}
	}

}
