/*
 * Click handler that closes the fragment's coupon popup, whichever view it is attached to.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ShopWareOrderFragment fragment;
	DismissClickListener(ShopWareOrderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.couponPopup.dismiss();
	}
}
