/*
 * Closes the dialog and then finishes the activity held by NoticeDetailFragments, leaving the
 * notice detail screen.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class NoticeDetailCloseListener implements DialogInterface.OnClickListener {
	final NoticeDetailFragments fragments;
	NoticeDetailCloseListener(NoticeDetailFragments fragments) {
		this.fragments = fragments;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragments.activity.finish();
	}
}
