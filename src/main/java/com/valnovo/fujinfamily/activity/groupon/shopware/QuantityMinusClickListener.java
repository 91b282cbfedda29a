package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.view.View;

class QuantityMinusClickListener implements View.OnClickListener{

	final InsertOrderFragment fragment;
	
	QuantityMinusClickListener(final InsertOrderFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Decrements before checking. At 0 a click restores quantity to 0, disables minus and leaves
		// the shown text unchanged.
		fragment.quantity = fragment.quantity-1;
		if(fragment.quantity < 0){
			fragment.quantity = 0;
			fragment.reduceButton.setEnabled(false);
		}else{
			fragment.numberInput.setText(new StringBuilder("").append(fragment.quantity).toString());
		}
	}
	
}
