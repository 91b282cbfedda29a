/*
 * A dialog button listener whose click does nothing; the MainFragment passed in is not kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

/**
 *对话框按钮点击时不做任何处理.
*/
class DialogCloseListener implements DialogInterface.OnClickListener {
	DialogCloseListener(MainFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
