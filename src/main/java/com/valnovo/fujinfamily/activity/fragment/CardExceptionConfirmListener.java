/*
 * Dialog button handler that resets the CardExceptionApplyBFragment form through its static
 * resetForm and then dismisses the dialog.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class CardExceptionConfirmListener implements DialogInterface.OnClickListener {
       final CardExceptionApplyBFragment fragment;

	CardExceptionConfirmListener(CardExceptionApplyBFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CardExceptionApplyBFragment.resetForm(fragment);
		dialog.dismiss();
	}

}
