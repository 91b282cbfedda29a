/*
 * Keeps the order fragment's quantity in step with what is typed in the number input, limited by
 * the fragment's stock.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import com.valnovo.fujinfamily.view.CustomDialog;

class QuantityTextWatcher implements TextWatcher{
	
	final InsertOrderFragment fragment;
	
	QuantityTextWatcher(final InsertOrderFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		if(str == null){
			return ;
		}
		// Cleared text sets quantity to 0 and writes "0" back, so the field never stays empty.
		if("".equals(str)){
			fragment.quantity = 0;
			fragment.numberInput.setText(new StringBuilder("").append(fragment.quantity).toString());
			return;
		}
		int intV = Integer.parseInt(str);
		// For example, with stock 5, typing 7 sets quantity to 5, disables plus, resets the text
		// to "5" and shows a warning dialog.
		if(intV > fragment.stock){
			fragment.quantity = fragment.stock;
			fragment.addButton.setEnabled(false);
			fragment.numberInput.setText(fragment.stock.toString());
			new CustomDialog.Builder(fragment.getActivity()).setMessage("數量不能大於庫存量").setPositiveButton("確定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
		}else{
			// Any value within stock is accepted and both buttons are enabled again, including
			// after an earlier clamp.
			fragment.quantity = intV;
			fragment.reduceButton.setEnabled(true);
			fragment.addButton.setEnabled(true);
		}
	}
	
}
