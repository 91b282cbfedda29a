/*
 * A dialog button handler that sets the fragment's editMode, retitles its first menu item "編輯",
 * calls restoreLeaveForm and then dismisses the dialog.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class EditModeDialogListener implements DialogInterface.OnClickListener {

	final ApplyLeaveDetailFragmentNew fragment;

	EditModeDialogListener(ApplyLeaveDetailFragmentNew fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.editMode = true;
		fragment.menu.getItem(0).setTitle("編輯");
		fragment.restoreLeaveForm();
		dialog.dismiss();
	}
}
