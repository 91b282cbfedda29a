/*
 * Raises the order fragment's quantity by one on each click and writes the new value as decimal
 * text into the number input.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.view.View;

class QuantityPlusClickListener implements View.OnClickListener {

	final InsertOrderFragment fragment;
	
	QuantityPlusClickListener(final InsertOrderFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.quantity = fragment.quantity+1;
		fragment.numberInput.setText(new StringBuilder("").append(fragment.quantity).toString());
	}
	
}
