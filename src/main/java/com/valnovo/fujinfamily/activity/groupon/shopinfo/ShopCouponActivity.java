/*
 * Hosts ShopCouponActivityFragment in an activity titled "优惠券", copying the "shopInfoId" string
 * extra into the fragment's arguments under the same key. The fragment sends that value as the
 * coupon query keyword.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class ShopCouponActivity extends SingleFragmentActivity {
	@Override
	protected Fragment createFragment() {
		setTitle("优惠券");

		String shopInfoId = getIntent().getStringExtra("shopInfoId");

		Bundle args = new Bundle();
		Fragment fragment = new ShopCouponActivityFragment();
		args.putString("shopInfoId", shopInfoId);
		fragment.setArguments(args);
		return fragment;

	}
}
