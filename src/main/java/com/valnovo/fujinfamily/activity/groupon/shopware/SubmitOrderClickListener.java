/*
 * On click, it only shows a short toast with a submit-order message through the fragment's
 * activity. No order data is read or sent.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.view.View;
import android.widget.Toast;

class SubmitOrderClickListener implements View.OnClickListener {

	final InsertOrderFragment fragment;
	
	SubmitOrderClickListener(final InsertOrderFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast.makeText(fragment.getActivity(), "提交訂單", Toast.LENGTH_SHORT).show();
	}
	
}
