/*
 * Screen for resetting a forgotten password from an identity card number, a group entry date and a
 * new password typed twice. When the view is created it starts a GET to Urls.queryPk handled by
 * QueryPkCallback, then attaches watchers that record each password field's validity in
 * validStates, keyed by view id. A submit tap runs ordered emptiness, length and match checks,
 * consults validStates, and only then calls requestPasswordReset, which hands off to
 * updatePassword. That step needs CommonHttpUtil.getPublicKey to return a key, POSTs the encoded
 * password, and on success returns userNo and the typed password to the host activity before
 * finishing it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.HashMap;

public class UserForgetFragment extends BaseFragment {

	private EditText passwordInput;
	private EditText repeatPasswordInput;
	private EditText idCardInput;
	private EditText dateInInput;
	Context hostActivity;
	private Button submitButton;

	private TextView passValidText;
	private TextView repeatPassValidText;
	private TextView idCardValidText;
	private TextView dateInValidText;

	/**
	 * Maps a view id to whether that field passed its last check; any false entry blocks
	 * submission through hasInvalidFields.
	 */
	private SparseBooleanArray validStates = new SparseBooleanArray();

	public UserForgetFragment() {
		super();
		new Handler();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivity().setTitle("忘記密碼");
		// Kept as the Context for requests and toasts, and later cast to Activity to return a
		// result.
		hostActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate View
		View rootView = inflater.inflate(R.layout.fragment_user_forget, container, false);

		// INIT START
		passwordInput = rootView.findViewById(R.id.userPassInput);
		repeatPasswordInput = rootView.findViewById(R.id.passRepeatInput);
		idCardInput = rootView.findViewById(R.id.id_card_no);
		dateInInput = rootView.findViewById(R.id.date_in);
		submitButton = rootView.findViewById(R.id.submitBtn);
		passValidText = rootView.findViewById(R.id.passValid);
		repeatPassValidText = rootView.findViewById(R.id.repeatPassValid);
		idCardValidText = rootView.findViewById(R.id.id_card_no_valid);
		dateInValidText = rootView.findViewById(R.id.date_in_valid);
		// Every entry starts true, so a field the user never edits cannot block submission; only a
		// watcher writing false does.
		this.validStates.put(R.id.userPassInput, true);
		this.validStates.put(R.id.passRepeatInput, true);
		this.validStates.put(R.id.id_card_no_valid, true);
		this.validStates.put(R.id.date_in_valid, true);

		// Launched once per view creation, before any listener is attached; the reply goes to
		// QueryPkCallback, which receives this fragment.
		HttpJsonAsyncTask.launch(hostActivity, new HttpJsonAsyncOptions(RequestType.GET, Urls.queryPk.getValue(), new QueryPkCallback(this)));
		// INIT END

		// VALIDATION START
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit with the whole current text, so the message and state always
				// describe the latest value.
				String passText = s.toString();
				// Whitespace-only input such as three spaces trims to length 0 and gets the
				// empty-password message instead of the character check.
				if (passText.trim().length() > 0) {
					// Accepts one or more letters, digits or the listed punctuation; "abc 123"
					// fails because of the space.
					if (!passText.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$")) {
						passValidText.setText("密碼存在非法字符");
						validStates.put(passwordInput.getId(), false);
					} else {
						passValidText.setText("");
						validStates.put(passwordInput.getId(), true);
					}
				} else {
					passValidText.setText("密码不能为空");
					validStates.put(passwordInput.getId(), false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		repeatPasswordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String passText = s.toString();
				// There is no separate empty branch here: an empty string fails the + quantifier,
				// so clearing the field shows the illegal-character message and stores false.
				if (!passText.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$")) {
					repeatPassValidText.setText("重複密碼存在非法字符");
					validStates.put(repeatPasswordInput.getId(), false);
				} else {
					repeatPassValidText.setText("");
					validStates.put(repeatPasswordInput.getId(), true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String idCard = idCardInput.getText() == null ? "" : idCardInput.getText().toString();
				String inData = dateInInput.getText() == null ? "" : dateInInput.getText().toString();
				String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
				String repeatPassword = repeatPasswordInput.getText() == null ? "" : repeatPasswordInput.getText().toString();

				// Only the first failing check writes a message, and earlier messages are not
				// cleared; for example, a password "abc12" reaches the length branch and shows the
				// six-character message.
				if ("".equals(idCard)) {
					idCardValidText.setText("身份证号不能为空");
				} else if ("".equals(inData)) {
					dateInValidText.setText("入集团日期不能为空");
				} else if ("".equals(password)) {
					passValidText.setText("密码不能为空");
				} else if (password.length() < 6) {
					passValidText.setText("请输入6位及以上密码");

				} else if ("".equals(repeatPassword)) {
					repeatPassValidText.setText("重复密码不能为空");
				} else {
					// A mismatch is reported by toast only, with no per-field message and no state
					// change.
					if (!password.equals(repeatPassword)) {
						Toast.makeText(hostActivity, "重复密码不一致", Toast.LENGTH_SHORT).show();
					} else {
						// This also catches rejections the checks above cannot see, such as a long
						// enough password containing a space.
						if (hasInvalidFields()) {
							Toast.makeText(hostActivity, "请先处理存在的错误，再提交", Toast.LENGTH_SHORT).show();
						} else {
							// Disables the button before launching so repeated taps cannot
							// send duplicate requests.
							submitButton.setEnabled(false);
							requestPasswordReset();
						}
					}

				}

			}
		});
		// VALIDATION END

		return rootView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void requestPasswordReset() {
		String idCard = idCardInput.getText() == null ? "" : idCardInput.getText().toString();
		String inData = dateInInput.getText() == null ? "" : dateInInput.getText().toString();

		String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
		String repeatPassword = repeatPasswordInput.getText() == null ? "" : repeatPasswordInput.getText().toString();

		// If updatePassword throws, the label and enabled state are restored so the user can tap
		// again.
		try {
			updatePassword(idCard, inData, password);
		} catch (Exception e) {
			submitButton.setText("提    交");
			submitButton.setEnabled(true);
			Toast.makeText(hostActivity, "密碼修改異常，請聯繫資訊", Toast.LENGTH_SHORT).show();
		}
	}

	private void updatePassword(String idCard, String inData, String password) {
		java.security.Key pk = CommonHttpUtil.getPublicKey();
		// Without a key no request is sent; the button is re-enabled and the method returns early.
		if (pk == null || "".equals(pk)) {
			Toast.makeText(hostActivity, "获取密钥请求失败", Toast.LENGTH_SHORT).show();
			submitButton.setEnabled(true);
			return;
		}
		RequestType type = RequestType.POST;
		String url = Urls.updateUserPasswordByIdCard.getValue();
		String passEncryptError = CommonHttpUtil.encrypt(password);
		// The password passes through CommonHttpUtil.encrypt and then AppUtil.escape before it goes into
		// params as passwd.
		String passEncrypt = AppUtil.escape(passEncryptError);
		// The request body carries three entries: idCardNo, inDate and the encoded passwd.
		HashMap<String, String> params = CommonUtil.mapOf("idCardNo", idCard, "inDate", inData);
		params.put("passwd", passEncrypt);
		// The label marks the request as in flight; the callback restores it whatever the outcome.
		submitButton.setText("提交中...");
		submitButton.setEnabled(false);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(type, url, params,
			new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
				@Override
		public void callback(boolean success, String result, HttpJsonAsyncOptions task) {

			submitButton.setText("提    交");
			submitButton.setEnabled(true);

			if (success) {
				// The response is parsed as a JSON object and its userNo field is read.
				JSONObject jsonObj = JSON.parseObject(result);
				String passError = jsonObj.getString("userNo");

				Intent data = new Intent();
				// The caller receives the plain text still in passwordInput, not the encoded value
				// that was sent.
				String passEncryptError = passwordInput.getText().toString();
				data.putExtra("userNo", passError);
				data.putExtra("password", passEncryptError);

				// If the host is not an Activity the cast throws, and the catch shows a toast
				// telling the user to go back and log in again.
				try {
					((Activity) hostActivity).setResult(Activity.RESULT_OK, data);
					((Activity) hostActivity).finish();
					Toast.makeText(hostActivity, "密碼修改成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(hostActivity, "密碼修改成功, 请返回重新登录！", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Any failed request leaves the form filled in and the button enabled, so the user
				// can retry.
				Toast.makeText(hostActivity, "密碼修改異常，請聯繫資訊", Toast.LENGTH_SHORT).show();
			}

		}
			}
		);
		HttpJsonAsyncTask.launch(hostActivity, options);
	}

	private boolean hasInvalidFields() {
		// indexOfValue returns -1 when no entry is false; any other index means at least one field
		// was rejected.
		return this.validStates.indexOfValue(false) > -1;
	}
}
