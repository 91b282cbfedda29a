/*
 * Runs the login screen: it first fetches a server public key and enables the login button only
 * once a non-empty key has been loaded into CommonHttpUtil, which later encrypts the password.
 * doLogin posts the upper-cased user number, the encrypted password and device details. On success
 * it records the user in the local login_info table, stores the user number in preferences and the
 * returned token through CommonHttpUtil, then opens CcmMainActivity. The registration and
 * forgot-password screens hand back a user number and password, which triggers a login that may
 * fall back to registerAndLogin when the server reports that the user does not exist.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.CcmMainActivity;
import com.valnovo.fujinfamily.ccm.activity.PasswordForgetActivity;
import com.valnovo.fujinfamily.ccm.activity.RegistActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.bean.LoginInfo;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.net.LoginDbHelper;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * 用户登录的Fragment。
 */
public class UserLoginFragment extends CcmFragment {
	/**
	 * Request code for RegistActivity, matched again in onActivityResult; the forgot-password
	 * screen uses the literal 1 instead.
	 */
	public static final int REGIST_REQUEST_CODE = 0;

	/**
	 * Holds "userNoLoginHis", the user number of the last successful login, which is written after
	 * login and read back to prefill the form.
	 */
	private SharedPreferences prefs;
    private EditText userNoInput;
	private EditText passwordInput;
	private Button loginButton;
	private View registButton;
	private View forgetPassButton;
	/**
	 * Counts delayed key retries after failed requests; it survives across calls and returns to 0
	 * only when the retry limit is hit.
	 */
	private int loginRetryCount = 0;

	/**
	 * GETs the queryPK URL and, in the callback, either loads the key and prefills the form or
	 * greys out the login button. On HTTP failure it schedules itself again after a delay.
	 */
	private void requestPublicKey() {
		HttpJsonAsyncTask
				.create(
						getActivity(),
						new HttpJsonAsyncOptions(
								HttpJsonAsyncOptions.RequestType.GET,
								getString(R.string.queryPK),
								null,
								null,
								new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

									@Override
									public void callback(boolean httpRst,
											String resultBody,
											HttpJsonAsyncOptions options) {
										// An answer that comes after a rotation or leaving finds the fragment detached.
										if (!isAdded())
											return;

										if (httpRst) {
											JSONObject obj = JSON
													.parseObject(resultBody);
											String pk = null;
											if (obj != null)
												pk = obj.getString("pubKey");

											// A null parse result, a missing pubKey field or an
											// empty string all take the else branch, so the button
											// stays disabled.
											if (pk != null && pk.length() > 0) {
												loginButton.setEnabled(true);
												CommonHttpUtil.loadPublicKey(pk);
												String username = prefs
														.getString(
																"userNoLoginHis",
																null);
												// The name comes from the value committed after the
												// last successful login, so focus skips straight to
												// the password.
												if (username != null) {
													userNoInput
															.setText(username);
													passwordInput
															.requestFocus();
												} else {
													userNoInput
															.requestFocus();
												}
												Toast
														.makeText(
																getActivity(),
																"獲得密鑰成功，請輸入用戶名密碼",
																Toast.LENGTH_SHORT)
														.show();
											} else {
												loginButton.setEnabled(false);
												loginButton
														.setBackgroundColor(Color.LTGRAY);
												Toast
														.makeText(
																getActivity(),
																"獲得密鑰異常，請退出系統重新登錄",
																Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											loginButton.setEnabled(false);
											loginButton
													.setBackgroundColor(Color.LTGRAY);
											Toast.makeText(getActivity(),
													"獲取密鑰請求失敗，系統重新請求中",
													Toast.LENGTH_SHORT).show();

											// Retries 3000 ms later, so the user sees the failure
											// toast before the next attempt.
											new Handler()
													.postDelayed(
															new Runnable() {
																@Override
																public void run() {
																	// Left within the delay: no retry on a detached fragment.
																	if (!isAdded())
																		return;
																	// The request is sent before the count goes up.
																	// Starting from 0, five retries take the count to 5,
																	// and the sixth failure shows the final toast and
																	// resets it. That makes at most six requests in a
																	// row.
																	if (loginRetryCount < 5) {
																		requestPublicKey();
																		loginRetryCount++;
																	} else {
																		loginRetryCount = 0;
																		Toast
																				.makeText(
																						getActivity(),
																						"獲取密鑰請求失敗，請退出系統重新登錄",
																						Toast.LENGTH_SHORT)
																				.show();
																	}
																}
															}, 3000);
										}
									}
								}));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled returns are ignored, so data is only read when the result is RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		} // 检查是忘记密码还是注册的返回结果
		// 1 is the request code the forgot-password button passes to startActivityForResult.
		if (requestCode == 1) {
			String userNo = data
					.getStringExtra("com.valnovo.fujinfamily.ccm.activity.PasswordForgetFragment.user_no");
			String userPass = data
					.getStringExtra("com.valnovo.fujinfamily.ccm.activity.PasswordForgetFragment.user_pass");
			if (userNo != null) {
				// Upper-cased the same way as doLogin and the focus listener. Passing true lets a
				// user-not-found reply fall through to registration.
				userNoInput.setText(userNo.toUpperCase(Locale.CHINESE));
				passwordInput.setText(userPass);
				doLogin(true);
			}
		} else if (requestCode == REGIST_REQUEST_CODE) {
			String userNo = data
					.getStringExtra("com.valnovo.fujinfamily.ccm.activity.RegistFragment.user_no");
			String userPass = data
					.getStringExtra("com.valnovo.fujinfamily.ccm.activity.RegistFragment.user_pass");
			if (userNo != null) {
				userNoInput.setText(userNo.toUpperCase(Locale.CHINESE));
				passwordInput.setText(userPass);
				doLogin(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loop finishes every other activity in the application's list, leaving the login host
		// as the only one.
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// 实现结束掉其它的activity
		for (CcmFragmentActivity ccmActivity : ((CrashApplication) getActivity()
				.getApplicationContext()).getCcmActivityArray()) {
			if (ccmActivity != getActivity()) {
				ccmActivity.finish();
			}
		}

		getActivity().getIntent().getExtras();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_login, container,
				false);

		userNoInput = (EditText) view.findViewById(R.id.userNoInput);

		passwordInput = (EditText) view.findViewById(R.id.userPassInput);

		// 设置登录button的onClick事件监听器
		loginButton = (Button) view.findViewById(R.id.loginButton);
		registButton = view.findViewById(R.id.registBtn);
		forgetPassButton = view.findViewById(R.id.forgetPassBtn);
		// Stays disabled until requestPublicKey receives a non-empty key.
		loginButton.setEnabled(false);
		userNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Upper-cases the user number on leaving the field, so the text shown matches what
				// doLogin sends.
				if (!hasFocus) {
					EditText edtTxt = (EditText) v;
					edtTxt.setText(edtTxt.getText().toString()
							.toUpperCase(Locale.CHINESE));
				}
			}
		});

		passwordInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter submits only when the password is not blank. Returning false leaves the
				// key event to its default handling.
				if ((passwordInput.getText() != null && passwordInput.getText()
						.toString().trim().length() > 0)
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					doLogin(false);
				}
				return false;
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin(false);
			}
		});

		registButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), RegistActivity.class);
				startActivityForResult(intent, REGIST_REQUEST_CODE);
			}
		});

		forgetPassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						PasswordForgetActivity.class);
				// The current user number is sent under the same extra key that onActivityResult
				// later reads back from this screen's result.
				intent.putExtra(
						"com.valnovo.fujinfamily.ccm.activity.PasswordForgetFragment.user_no",
						userNoInput.getText().toString());
				startActivityForResult(intent, 1);
			}
		});

		// Each newly created view starts a fresh key request.
		requestPublicKey();

		return view;
	}

	/**
	 * Validates the two fields, builds the login form and posts it. allowRegist is true only for
	 * calls from onActivityResult and decides whether a user-not-found reply triggers
	 * registration.
	 */
	public void doLogin(final boolean allowRegist) {
		String uo = userNoInput.getText() == null ? null : userNoInput
				.getText().toString().toUpperCase(Locale.CHINESE);
		// Writes the upper-cased value back into the field, so it matches what is sent.
		userNoInput.setText(uo);
		String userPass = passwordInput.getText() == null ? null : passwordInput
				.getText().toString();

		final String userNo = uo;
		final String password = userPass;
		
		// The user number is checked first, so only one missing-field toast appears at a time.
		if (uo == null || uo.trim().length() == 0) {
			Toast.makeText(getActivity(), "請輸入用戶名", Toast.LENGTH_SHORT).show();
		} else {
			if (userPass == null || userPass.trim().length() == 0) {
				Toast.makeText(getActivity(), "請輸入密碼", Toast.LENGTH_SHORT)
						.show();
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userNo", uo);
			
				// Encrypted with the public key loaded in requestPublicKey, then escaped by
				// AppUtil before being sent as a form value.
				params.put("password", AppUtil.escape(CommonHttpUtil.encrypt(userPass)));
				params.put("sysNo", "ccm");
				params.put("appName", getString(R.string.app_name));
				params.put("appVersion", AppUtil.getVersion(getActivity()));
				TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
				// For example, a device whose Build.VERSION.RELEASE is "9" sends "android-9".
				params.put("clientOs", new StringBuilder("android-").append(android.os.Build.VERSION.RELEASE).toString());
				params.put("clientName", android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL);
				params.put("clientImeiNo", com.valnovo.fujinfamily.util.DeviceIdUtil.getDeviceId(getActivity()));
				WifiManager wifiMan = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMan == null ? null : wifiMan.getConnectionInfo();
				// Sent as null when there is no WifiManager or no connection info.
				params.put("clientMacAddress", wifiInfo == null ? null : wifiInfo.getMacAddress());
				HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, getString(R.string.loginSingleUrl), params, null, 
						new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

							@Override
							public void callback(boolean httpRst, String resultBody, HttpJsonAsyncOptions options) {
								if (httpRst) {
									JSONObject jObject = JSON.parseObject(resultBody);
									// getBooleanValue gives false for a missing field, so a reply
									// without loginSuccess goes to the error branch.
									if (jObject.getBooleanValue("loginSuccess")) {
										LoginDbHelper dbHelper = new LoginDbHelper(getActivity());
										// Whether a row already exists for this user number
										// decides between insert and update.
										LoginInfo loginInfo = dbHelper.findLoginInfoByUserNo(userNo);
										LoginInfo newLoginInfo = new LoginInfo();
										newLoginInfo.setUserNo(userNo);
										// The stored password is whatever AppUtil.md5 returns for
										// the typed text, not the text itself.
										newLoginInfo.setPassword(AppUtil.md5(password, 32));
										if (loginInfo == null) {
											ContentValues values = new ContentValues();
											values.put("user_no", newLoginInfo.getUserNo());
											values.put("password", newLoginInfo.getPassword());
											dbHelper.getWritableDatabase().insert("login_info", null, values);
										} else {
											dbHelper.updatePassword(newLoginInfo);
										}

										((InputMethodManager) getActivity()
												.getSystemService(
														Context.INPUT_METHOD_SERVICE))
												.hideSoftInputFromWindow(
														loginButton
																.getWindowToken(),
														0);

										// commit writes synchronously, so the next key fetch
										// prefills this user number.
										prefs.edit()
												.putString("userNoLoginHis",
														userNo).commit();
										
										String token = jObject.getString("token");
										CommonHttpUtil.saveToken(getActivity(), token);
										
										Toast.makeText(getActivity(), "登錄成功", Toast.LENGTH_SHORT).show();
										// The main screen receives the user number, and the login
										// activity is finished behind it.
										Intent intent = new Intent(getActivity(),CcmMainActivity.class);
										intent.putExtra("userNo", userNo);
										startActivity(intent);
										getActivity().finish();
										getActivity().setResult(Activity.RESULT_OK);
									} else {
										String loginErrorMsg = jObject.getString("loginErrorMsg");
										// A missing message becomes a generic text; otherwise it
										// is trimmed before the substring check and the toast.
										if (loginErrorMsg == null) {
											loginErrorMsg = "未知錯誤";
										} else {
											loginErrorMsg = loginErrorMsg.trim();
										}
										// Registration is tried only when allowRegist is true and
										// the message contains the user-does-not-exist phrase;
										// logins started by the user just show the message.
										if (allowRegist && loginErrorMsg.indexOf("用戶不存在") > -1) {
											registAndLogin(userNo, password);
										} else {
											Toast.makeText(getActivity(), loginErrorMsg, Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									Toast.makeText(getActivity(), "登錄失敗", Toast.LENGTH_SHORT).show();
								}
							}
						
					});
				HttpJsonAsyncTask.createForFragment(true, getActivity(), options);
				
			}
		}
	}

	/**
	 * Builds a JSON body of the form {"registUserInfo":{"userNo","userPassword","empNo"}} and
	 * posts it as a raw string to registSubmitUrl. The reply goes to RegistCallback, which is
	 * given this fragment. userNo is trimmed here, but empNo keeps the value as passed.
	 */
	private void registAndLogin(String userNo, String userPass) {
		JSONObject jObject = new JSONObject();
		JSONObject userInfo = new JSONObject();
		jObject.put("registUserInfo", userInfo);
		userInfo.put("userNo", userNo.trim());
		userInfo.put("userPassword", userPass);
		userInfo.put("empNo", userNo); // 注册时empNo = userNo

		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
				HttpJsonAsyncOptions.RequestType.POST, getString(R.string.registSubmitUrl), null,
				jObject.toJSONString(), new RegistCallback(this));

		HttpJsonAsyncTask.createForFragment(false, getActivity(), options);
	}

}
