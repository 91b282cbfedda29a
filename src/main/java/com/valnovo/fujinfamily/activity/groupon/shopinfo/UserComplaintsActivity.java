/*
 * Hosts a single UserComplaintsFragment under a fixed title and passes it the shop id, shop name
 * and complaint id from the launching intent.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class UserComplaintsActivity extends SingleFragmentActivity{

	@Override
	protected Fragment createFragment() {
		setTitle("反馈建议");
		Fragment fragment = new UserComplaintsFragment();
		Long msgId = getIntent().getLongExtra("UserComplaintsActivity_shopInfoId", 0L);
		String shopName = getIntent().getStringExtra("UserComplaintsActivity_shopName");
		String complaintId = getIntent().getStringExtra("UserComplaintsActivity_msgId");
		int replyFlag = UserComplaintsFragment.FLAG_NONE;
		Bundle bundle = new Bundle();
		// The shop id is re-keyed for the fragment and is 0 when the intent lacks it. The name and
		// complaint id keep their keys and stay null when absent.
		bundle.putLong("ShopInfoDetailFragment.shop_info_id", msgId);
		bundle.putString("UserComplaintsActivity_shopName", shopName);
		bundle.putString("UserComplaintsActivity_msgId", complaintId);
		fragment.setArguments(bundle);
		return fragment;
	}
}
