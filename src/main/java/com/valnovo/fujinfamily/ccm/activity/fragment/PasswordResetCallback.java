/*
 * Handles the reply to the password-reset submit from PasswordForgetFragment. The loading dialog
 * is dismissed on every call, and the JSON is parsed only for a successful request. When
 * validSuccess is true, confirming the dialog returns RESULT_OK with the user number and new
 * password as extras and finishes the activity. Otherwise the server's errorMessage is shown under
 * a failure title.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.LoadingDialog;

class PasswordResetCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final PasswordForgetFragment fragment;
	final LoadingDialog loadingDialog;
	final String password;

	PasswordResetCallback(PasswordForgetFragment fragment, LoadingDialog loadingDialog, String password) {
		this.fragment = fragment;
		this.loadingDialog = loadingDialog;
		this.password = password;
	}

	@Override
	public void callback(boolean success, String jsonStr, HttpJsonAsyncOptions options) {
		loadingDialog.dismiss();
		if (success) {
			JSONObject json = JSON.parseObject(jsonStr);
			if (json.getBooleanValue("validSuccess")) {
				new AlertDialog.Builder(fragment.getActivity()).setTitle("提交成功").setMessage("密碼重置成功，請使用新密碼登錄").setPositiveButton("確認", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PasswordForgetFragment.user_no", fragment.userNo);
						intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PasswordForgetFragment.user_pass", password);
						// setResult has to run before finish(), so the result is set before the
						// activity closes and reaches the activity that started it.
						fragment.getActivity().setResult(Activity.RESULT_OK, intent);
						fragment.getActivity().finish();
					}
				}).create().show();
			} else {
				new AlertDialog.Builder(fragment.getActivity()).setTitle("提交失敗").setMessage(json.getString("errorMessage")).create().show();
			}
		}
	}
}
