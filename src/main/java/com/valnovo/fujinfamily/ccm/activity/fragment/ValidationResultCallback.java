/*
 * Runs after the server has checked the user for PasswordForgetFragment and, if that passed,
 * validates the whole reset form. Every check runs even after one fails, each failure clears
 * fragment.ready, and so all errors are marked at once. Only a form that stays ready goes on to
 * NetworkTypeDetector. On FOXLAN the entered code is compared locally and submitNewPassword runs
 * if it matches; on other networks the code goes to SMSSDK. When validSuccess is false, the
 * server's errorMessage is shown in an alert.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;

import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.ConnectType;
import com.valnovo.fujinfamily.ccm.net.Md5Util;
import com.valnovo.fujinfamily.ccm.net.NetworkTypeDetector;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.regex.Pattern;

class ValidationResultCallback implements PasswordForgetFragment.ValidationCallback {
	final PasswordForgetFragment fragment;

	ValidationResultCallback(PasswordForgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean success, String jsonStr) {

		if (success) {
			JSONObject json = JSON.parseObject(jsonStr);
			if (json.getBooleanValue("validSuccess")) {
				PasswordForgetFragment fragment0 = fragment;
				// telephoneS goes into fragment.telephone, which the SMSSDK calls use, while the
				// telephone value only fills the visible field.
				fragment.telephone = json.getString("telephoneS");
				fragment.phoneInput.setText(json.getString("telephone"));
				// ready starts true here, and any failed check below turns it off.
				fragment.ready = true;
				boolean result = fragment0.validateField(fragment0.phoneInput, 11, 11, "", null, "手機號");
				if (!result) {
					fragment.ready = false;
				}
				result = fragment0.validateField(fragment0.validCodeInput, 1, 10, "^\\d+$", "格式不正確", "驗證碼");
				if (!result) {
					fragment.ready = false;
				}
				boolean b = fragment0.validateField(fragment0.passwordInput, 6, 20, "^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$", "格式不正確", "密碼");
				if (!b) {
					fragment.ready = false;
				} else if (Pattern.matches("^[a-z]+$", fragment0.passwordInput.getText().toString())
						|| Pattern.matches("^[A-Z]+$", fragment0.passwordInput.getText().toString())
						|| Pattern.matches("^\\d+$", fragment0.passwordInput.getText().toString())) {
					fragment.validationViews.get(fragment0.passwordInput.getId())
							.setCompoundDrawables(null, null, null, null);
					fragment.validationViews.get(fragment0.passwordInput.getId())
							.setText("密碼太過簡單(建議:包含數字、字母等)");
					fragment.ready = false;
				}
				boolean b1 = fragment0.validateField(fragment0.repeatPasswordInput, 6, 20,
						"^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$", "格式不正確", "重複密碼");
				if (!b1) {
					fragment.ready = false;
				}
				// The two passwords are compared only when both passed their own checks, so a
				// mismatch message never replaces a format error.
				if (b && b1) {
					String password = fragment0.passwordInput.getText().toString();
					if (!CommonUtil.textEquals(fragment0.repeatPasswordInput, password)) {
						fragment.validationViews.get(fragment0.repeatPasswordInput.getId())
								.setCompoundDrawables(null, null, null, null);
						fragment.validationViews.get(fragment0.repeatPasswordInput.getId())
								.setText("密碼不一致");
						fragment.ready = false;
					}
				}
				if (!fragment0.ready)
					return;

				NetworkTypeDetector.checkConnectType(fragment.getActivity(), new NetworkTypeDetector.ConnectTypeCallback() {
					@Override
					public void onResult(ConnectType connectType) {
						// On FOXLAN the entered code is checked locally against the server's hashed code, elsewhere through SMSSDK
						if (connectType == ConnectType.FOXLAN) {
							fragment.validationViews.get(fragment.validCodeInput.getId())
									.setCompoundDrawables(null, null, null, null);
							// The typed code is trimmed and hashed with Md5Util.md5 before the
							// comparison, so validCode from SendCodeCallback is expected in that
							// hashed form.
							if (Md5Util.md5(fragment.validCodeInput.getText().toString().trim(), 32).equals(fragment.validCode)) {
								fragment.validationViews.get(fragment.validCodeInput.getId())
										.setCompoundDrawables(fragment.checkmark, null, null, null);
								fragment.validationViews.get(fragment.validCodeInput.getId())
										.setText(null);
							} else {
								fragment.validationViews.get(fragment.validCodeInput.getId())
										.setText("驗證碼不正確");
								fragment.ready = false;
							}
							// A wrong code stops here, and the new password is submitted only when
							// every earlier check also passed.
							if (!fragment.ready)
								return;
							PasswordForgetFragment.submitNewPassword(fragment);
						} else {
							SMSSDK.submitVerificationCode("86", fragment.telephone,
									fragment.validCodeInput.getText().toString().trim());
						}
					}
				});
			} else {
				JSONObject jsonObject = JSON.parseObject(jsonStr);
				new AlertDialog.Builder(fragment.getActivity()).setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("驗證失敗").setMessage(jsonObject.getString("errorMessage")).show();
			}
		}
	}
}
