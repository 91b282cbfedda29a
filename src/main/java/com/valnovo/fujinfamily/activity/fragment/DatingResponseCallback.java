/*
 * Handles the server reply to a dating answer for DatingMemberFragment. On success it marks the
 * fragment as accepted and refreshes it. If the answer sent was "Y" it also shows a dialog whose
 * button only closes it. A failed reply changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class DatingResponseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final DatingMemberFragment fragment;
	final String answer;

	DatingResponseCallback(DatingMemberFragment fragment, String answer) {
		this.fragment = fragment;
		this.answer = answer;
	}

	@Override
	public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (isSuccess) {
			this.fragment.accepted = true;
			fragment.refreshView();
			if ("Y".equals(answer)) {
				new AlertDialog.Builder(fragment.getActivity())
						.setTitle("對方也喜歡你哦，您可以到消息列表中點擊查看ta的詳細信息")
						.setPositiveButton("確定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
		}
	}
}
