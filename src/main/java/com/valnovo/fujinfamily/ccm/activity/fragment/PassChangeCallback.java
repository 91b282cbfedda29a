/*
 * Handles the server reply to a password change. The loading dialog is dismissed on every call,
 * and the JSON is read only when the request succeeded. When validSuccess is true, a dialog tells
 * the user to log in with the new password, and its button finishes the activity and starts
 * UserLoginActivity with that password in the "password" extra. Otherwise the server's
 * errorMessage is shown.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.LoadingDialog;

class PassChangeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final PassChangeFragment fragment;
	final LoadingDialog loadingDialog;
	final String password;

	PassChangeCallback(PassChangeFragment fragment, LoadingDialog loadingDialog, String password) {
		this.fragment = fragment;
		this.loadingDialog = loadingDialog;
		this.password = password;
	}

	@Override
	public void callback(boolean success, String jsonStr, HttpJsonAsyncOptions options) {
		loadingDialog.dismiss();
		// A failed request only dismisses the loading dialog, and the user sees no message.
		if (success) {
			JSONObject json = JSON.parseObject(jsonStr);
			if (json.getBooleanValue("validSuccess")) {
				new AlertDialog.Builder(fragment.getActivity()).setMessage("密碼修改成功，請使用新密碼登錄").setPositiveButton("確認", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.getActivity().finish();
						Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
						intent.putExtra("password", password);
						fragment.startActivity(intent);
					}
				}).create().show();
			} else {
				new AlertDialog.Builder(fragment.getActivity()).setMessage(json.getString("errorMessage")).create().show();
			}
		}
	}
}
