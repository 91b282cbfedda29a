/*
 * Requests a verification code for PasswordForgetFragment once the network type is known. On
 * ConnectType.FOXLAN it posts the trimmed user number and telephone, with the stored token, to
 * forgetpassStepSUrl behind a loading dialog. On any other type it asks SMSSDK for a code, with
 * "86" as the country code. A good server reply stores validCode, says where the code went, and on
 * confirm starts a 120 countdown.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.bean.ConnectType;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.net.LoadingDialog;
import com.valnovo.fujinfamily.ccm.net.NetworkTypeDetector;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.HashMap;

class SendCodeCallback implements NetworkTypeDetector.ConnectTypeCallback {
	final PasswordForgetFragment fragment;

	SendCodeCallback(PasswordForgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ConnectType type) {
		// On FOXLAN the code is requested from the server, elsewhere through SMSSDK
		if (type == ConnectType.FOXLAN) {
			HashMap<String, Object> params = new HashMap<>();
			// userNo and telephone must be non-null by now, because both are trimmed before the
			// request is built.
			params.put("userNo", fragment.userNo.trim());
			params.put("telephone", fragment.telephone.trim());
			final LoadingDialog loadingDialog = LoadingDialog.show(fragment.getActivity(), "短信驗證碼獲取中...");
			HttpJsonAsyncTask.createForFragment(
					false,
					fragment.getActivity(),
					new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, fragment.getString(R.string.forgetpassStepSUrl),
							params, null, CommonHttpUtil.getToken(fragment.getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
						@Override
						public void callback(boolean success, String jsonStr, HttpJsonAsyncOptions options) {
							loadingDialog.dismiss();
							// The send button is re-enabled on every reply so the user can ask
							// again after a failure; the confirm handler below disables it once
							// the countdown starts.
							fragment.smsButton.setEnabled(true);
							JSONObject json = JSON.parseObject(jsonStr);
							if (success) {
								if (json.getBooleanValue("validSuccess")) {
									fragment.validCode = json.getString("validCode");
									String message;
									// sendValidType 1 means the code goes to the address in
									// validMail. Any other value, including a missing field that
									// fastjson reads as 0, gets the phone message.
									if (json.getIntValue("sendValidType") == 1) {
										message = CommonUtil.newBuilder("驗證碼將發送到您的郵箱中(")
												.append(json.getString("validMail")).append("),請盡快使用！").toString();
									} else {
										message = "驗證碼將發送到您手機上,請盡快使用！";
									}
									new AlertDialog.Builder(fragment.getActivity()).setMessage(message).setPositiveButton("確認", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											fragment.validCodeInput.setHint("輸入驗證碼");
											fragment.smsButton.setEnabled(false);
											PasswordForgetFragment.startCountdown(fragment, 120);
										}
									}).create().show();
								} else {
									// On a rejected request the icon on the user-number row is
									// cleared and the server's error is written on the code row.
									fragment.validationViews.get(fragment.userNoInput.getId()).setCompoundDrawables(null, null, null, null);
									fragment.validationViews.get(fragment.validCodeInput.getId()).setText(json.getString("errorMessage"));
								}
							} else {
								// A failed request is reported in the same two rows, with a fixed
								// server-error text.
								fragment.validationViews.get(fragment.userNoInput.getId()).setCompoundDrawables(null, null, null, null);
								fragment.validationViews.get(fragment.validCodeInput.getId()).setText("短信驗證碼獲取失敗,服務器內部錯誤");
							}
						}
					}));
		} else {
			SMSSDK.getVerificationCode("86", fragment.telephone);
		}
	}
}
