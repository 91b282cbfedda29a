/*
 * Drives a phone-number registration screen. Text watchers check each field and record pass or
 * fail per view id in validityMap. Typing a well-formed number starts a delayed server check for
 * an existing account, which enables the buttons and sets phoneNumber. A verification code is
 * requested either through SMSSDK, whose results arrive in smsEventHandler, or from the app's own
 * server, depending on verifyMode. verifyAndRegister checks the code, then doRegister posts the
 * account as JSON. Views are touched from posted runnables and callbacks, so onCreateView must run
 * before any of them fire.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnTextChanged;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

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
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.CustomDialog;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds the field views as members so the static helpers below can reach them through a fragment
 * reference.
 */
public class UserRegisterFragment extends BaseFragment {
	EditText phoneEdit;
	/**
	 * Number the code was requested for and the account will be registered with. It is null after
	 * the server reports the number as registered, and empty if none was read yet; the register
	 * button refuses both.
	 */
	String phoneNumber;
	private EditText validCodeEdit;
	EditText passwordEdit;
	private EditText repeatPasswordEdit;
    private TextView userNoHint;
	private TextView phoneHint;
    private TextView validCodeHint;
	private TextView passwordHint;
	private TextView repeatPasswordHint;
	Button registerButton;
	Button sendCodeButton;

	private EventHandler smsEventHandler;

	Context context;

	private boolean agreed = false;
	/**
	 * Keyed by view id; a false value means that field failed its last format check. All ids start
	 * as true in onCreateView, so a field never typed into counts as valid.
	 */
	private SparseBooleanArray validityMap = new SparseBooleanArray();
	/**
	 * Bound to the looper of the thread that constructs the fragment; SMSSDK results are posted
	 * through it before touching views.
	 */
	private Handler mainHandler = new Handler();
	/**
	 * Latest well-formed number typed; checkUserNo compares against it to drop delayed checks made
	 * stale by further typing.
	 */
	private String lastUserNo;
	/**
	 * Sent unchanged as userType in the registration payload.
	 */
	private String userType = "D";
	/**
	 * 1 uses SMSSDK to send and verify codes, 2 uses the app server plus a locally stored code.
	 * The send path treats any value but 1 as mode 2, while verifyAndRegister treats any value but
	 * 2 as mode 1.
	 */
	private int verifyMode = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivity().setTitle("用戶註冊");
		context = getActivity();

        // The SDK must be initialised here, before onCreateView registers smsEventHandler and
        // before any code request.
        SMSSDK.initSDK(getActivity(), getString(R.string.sms_appkey), getString(R.string.sms_appsecret));
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_user_register,
				container, false);

		// The agreement layout is inflated and its page loaded up front so it is ready when the
		// dialog built further down is shown.
		View agreementHint = inflater.inflate(R.layout.dialog_agreement, container, false);
		WebView agreementEdit = (WebView) agreementHint.findViewById(R.id.dialog_agreement);
		agreementEdit.loadUrl(Urls.loadAgreement.getValue());
		
		smsEventHandler = new EventHandler() {
			// Runs once per SMSSDK request. Whatever the result, it first re-enables the button
			// for that event. It then either continues the flow on success or shows the parsed
			// error.
			public void afterEvent(int event, final int result, final Object data) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            registerButton.setEnabled(true);
                        }
                    });
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendCodeButton.setEnabled(true);
                        }
                    });
                }

                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The code was accepted by SMSSDK, so registration proceeds with
                                // the current agreement choice sent as isUnion.
                                doRegister(agreed);
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					   mainHandler.post(new Runnable() {
						   @Override
						   public void run() {
							   showMessageDialog(UserRegisterFragment.this, "驗證碼將發送至您手機，請盡快使用。(注意：12小時內請求驗證碼短信數量不能超過5條)");
							   SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
							   String phone = phoneNumber;
							   // Record the request time; at most the ten latest times are kept per number
							   if (phone != null && phone.trim().length() != 0) {
								   long now = System.currentTimeMillis();
								   String saved = preferences.getString("MOB_COUNT_".concat(phone), "");
								   String[] times = saved.split("-");
								   boolean allDigits = true;
								   for (String time : times) {
									   if (time == null || time.trim().length() == 0 || !time.matches("\\d+")) {
										   allDigits = false;
										   break;
									   }
								   }
								   // An empty store splits to a single empty piece, so a first
								   // request lands here and the store is reset to just the current
								   // time.
								   if (!allDigits) {
									   preferences.edit().putString("MOB_COUNT_".concat(phone), String.valueOf(now)).commit();
								   } else if (AppUtil.getSmsSendCount(context, phone) < 5) {
									   String value;
									   int length = times.length;
									   if (length >= 10) {
										   String recent = "";
										   // Keeps the nine newest entries. With 12 stored times,
										   // index runs 9..1 and picks times[3]..times[11]; the
										   // current time is then appended, leaving 10.
										   for (int index = 9; index > 0; index--) {
											   if (index < 9) {
												   recent = recent.concat("-");
											   }
											   recent = recent.concat(times[length - index]);
										   }
										   value = recent.concat("-").concat(String.valueOf(now));
									   } else {
										   value = saved.concat("-").concat(String.valueOf(now));
									   }
									   preferences.edit().putString("MOB_COUNT_".concat(phone), value).commit();
								   }
							   }
							   // Starts a 100-second lockout on the send button.
							   updateCountdown(UserRegisterFragment.this, 100);
						   }
					   });
                   }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    String detail = "未知異常";
					int status = -1;
                    // The SDK error arrives as a Throwable whose message is expected to be JSON
                    // with detail and status fields; if either is missing or unparsable, the
                    // defaults set above stay in the message.
                    String tmp = data == null ? null : ((Throwable)data).getMessage();
                    if (tmp != null) {
                        try {
                            JSONObject temp = JSON.parseObject(tmp);
                            detail = temp.getString("detail");
                            status = temp.getIntValue("status");
                        } catch (Exception e) {
                            SystemUtil.reportException((FragmentActivity) context, e);
                        }
                    }
					final String message = "驗證碼無法發送，原因：" + detail + "(" + status + ")";
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessageDialog(UserRegisterFragment.this, message);
                                registerButton.setText("註    冊");
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessageDialog(UserRegisterFragment.this, message);
                                sendCodeButton.setText("獲取驗證碼");
                            }
                        });
                    }
                } else {
                    // Covers result codes other than complete and error; unlike the other
                    // branches, this toast is shown directly, not posted through mainHandler.
                    Toast.makeText(context, "未知異常，請撥打A區人力資源服務中心(10001)、A區一站式(10002)、B區一站式(10003)", Toast.LENGTH_LONG).show();
                }
            }
        };

        SMSSDK.registerEventHandler(smsEventHandler);

        phoneEdit = (EditText) view.findViewById(R.id.mobilPhoneInput);
        validCodeEdit = (EditText) view.findViewById(R.id.validCodeInput);
        passwordEdit = (EditText) view.findViewById(R.id.userPassInput);
        repeatPasswordEdit = (EditText) view.findViewById(R.id.passRepeatInput);
        userNoHint = (TextView) view.findViewById(R.id.userNoValid);
        phoneHint = (TextView) view.findViewById(R.id.mobilPhoneValid);
        validCodeHint = (TextView) view.findViewById(R.id.validCodeValid);
        passwordHint = (TextView) view.findViewById(R.id.userPassValid);
        repeatPasswordHint = (TextView) view.findViewById(R.id.repeatPassValid);
        registerButton = (Button) view.findViewById(R.id.regitButton);
        sendCodeButton = (Button) view.findViewById(R.id.smsBtn);

        // Marks every tracked field valid up front so hasInvalidInput only fails for fields that
        // actually failed a check.
        validityMap.put(R.id.userNoInput, true);
        validityMap.put(R.id.mobilPhoneInput, true);
        validityMap.put(R.id.validCodeInput, true);
        validityMap.put(R.id.userPassInput, true);
        validityMap.put(R.id.passRepeatInput, true);

		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Disables both buttons on every edit; they come back only when checkUserNo's
				// server reply says the number is free.
				final String upperUserNo = s.toString().toUpperCase();
				String userNo = s.toString();
				registerButton.setEnabled(false);
				sendCodeButton.setEnabled(false);
				// Partial input returns silently; only an 11-character entry is checked. Both all
				// digits and the masked form, three digits, four asterisks and four digits, are
				// accepted.
				if (userNo.length() != 11) {
					return;
				}
				if(!userNo.matches("^\\d{11}$") && !userNo.matches("^\\d{3}\\*{4}\\d{4}$")){
					userNoHint.setText("手机格式不正確");
					return;
				}
				lastUserNo = upperUserNo;

				if (!userNo.equals(upperUserNo)) {
					// setText re-enters this watcher; the second pass sees text already upper-case
					// and does not set it again, so it cannot loop.
					phoneEdit.setText(upperUserNo.trim());
					phoneEdit.setSelection(s.length());
				}

				validityMap.put(phoneEdit.getId(), true);
				userNoHint.setText("");

				// Debounces the account check by one second. If the text changes meanwhile,
				// lastUserNo moves on and this earlier check returns without a request.
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						checkUserNo(upperUserNo);
					}
				}, 1000);

				phoneEdit.setSelectAllOnFocus(true);
			}
		});
		
		validCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String validCode = s.toString();
                // An emptied field returns before touching validityMap, so a previous false result
                // stays in force until a new non-empty value passes.
                if ("".equals(validCode)) {
                    return;
                }
                // Accepts four or more digits, e.g. "1234"; "12a4" or "123" mark the field
                // invalid.
                if (!validCode.matches("^\\d{4,}$")) {
                    validCodeHint.setText("验证码格式不正確");
                    validityMap.put(validCodeEdit.getId(), false);
                } else {
                    validityMap.put(validCodeEdit.getId(), true);
                    validCodeHint.setText("");
                    validCodeEdit.setSelectAllOnFocus(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
		
		passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = s.toString();
                if ("".equals(password)) {
                    return;
                }
                // Requires at least five characters drawn from letters, digits, underscore and the
                // listed punctuation; a space or any other character fails the whole value.
                if (!password.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]{5,}$")) {
                    passwordHint.setText("密码格式不正確");
                    validityMap.put(passwordEdit.getId(), false);
                } else {
                    passwordHint.setText("");
                    validityMap.put(passwordEdit.getId(), true);
                    passwordEdit.setSelectAllOnFocus(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        repeatPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String repeatPassword = s.toString();
                if ("".equals(repeatPassword)) {
                    return;
                }
                // Uses the same rule as the password field. Whether the two values match is
                // checked only when register is clicked.
                if (!repeatPassword.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]{5,}$")) {
                    repeatPasswordHint.setText("重复密码格式不正确");
                    validityMap.put(repeatPasswordEdit.getId(), false);
                } else {
                    repeatPasswordHint.setText("");
                    validityMap.put(repeatPasswordEdit.getId(), true);
                    repeatPasswordEdit.setSelectAllOnFocus(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Agreeing records the choice and runs verification at once; refusing records false and
        // only shows a toast.
        new AlertDialog.Builder(context)
                .setView(agreementHint)
                .setPositiveButton("同意註冊", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreed = true;
                        verifyAndRegister();
                    }
                })
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreed = false;
                        Toast.makeText(context, "注册失败！", Toast.LENGTH_SHORT).show();
                    }
                }).create();

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText() != null ? phoneEdit.getText().toString() : "";
                String password = "";
                String repeatPassword = "";
                if (passwordEdit.getText() != null) {
                    password = passwordEdit.getText().toString();
                }
                if (repeatPasswordEdit.getText() != null) {
                    repeatPassword = repeatPasswordEdit.getText().toString();
                }
                String code = "";
                if (validCodeEdit.getText() != null) {
                    code = validCodeEdit.getText().toString();
                }

                // Checks run in this order and stop at the first failure, so only one message
                // shows per click. The format results from validityMap are consulted last, after
                // the empty and mismatch checks.
                if ("".equals(phone)) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // phoneNumber is empty or null until a code was requested or the server check
                    // found the number free, so registering without either is refused.
                    if (phoneNumber == null || "".equals(phoneNumber)) {
                        Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(code)) {
                        Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(password)) {
                        Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(repeatPassword)) {
                        Toast.makeText(context, "重复密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!password.equals(repeatPassword)) {
                        Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    } else if (hasInvalidInput(UserRegisterFragment.this)) {
                        Toast.makeText(context, "有数据验证不通过", Toast.LENGTH_SHORT).show();
                    } else {
                        verifyAndRegister();
                    }
                }
            }
        });

       sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the number at send time. Unlike the text watcher, this check rejects
                // the masked form with asterisks, since only 11 digits pass.
                phoneNumber = phoneEdit.getText() != null ? CommonUtil.textOf(phoneEdit) : "";
                if(!phoneNumber.matches("^\\d{11}$")){
                    phoneHint.setText("手机格式不正確");
                    validityMap.put((phoneEdit.getId()), false);
                    return;
                }
				phoneHint.setText("");
				validityMap.put(R.id.userNoInput, true);
                if (phoneNumber == null || phoneNumber.trim().length() == 0) {
                    Toast.makeText(context, "手機號不能為空", Toast.LENGTH_SHORT).show();
                } else {
					switch (verifyMode) {
					case 1:
                        requestVerifyCode(UserRegisterFragment.this);
                        break;
					case 2:
					default:
                        requestSmsCode(UserRegisterFragment.this);
						break;
					}
                }
            }
        });

		return view;
	}

	@Override
	public void onDestroy() {
        // Removes every handler registered with SMSSDK, not just this fragment's, so no result
        // reaches this fragment's views after it is gone.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
	}

	/**
	 * Checks the entered code and starts registration. In mode 1 the code goes to SMSSDK, and
	 * registration continues asynchronously in smsEventHandler. In mode 2 the code is checked
	 * locally and doRegister runs synchronously.
	 */
	public void verifyAndRegister() {
        String validCode = "";
        if (validCodeEdit.getText() != null) {
            validCode = CommonUtil.textOf(validCodeEdit);
        }

		switch (verifyMode) {
		case 1:
		default:
			SMSSDK.submitVerificationCode("86", phoneNumber, validCode);
			break;
        case 2:
            // Reads the stored record for this number: element 0 is compared with the hashed
            // input, element 1 is a millisecond timestamp.
            String[] t = AppUtil.getValidCode(context, phoneNumber);
            if(t == null) {
                Toast.makeText(context,"請獲取驗證碼",Toast.LENGTH_SHORT).show();
                return;
            }
            // A code expires after 300000 ms. One stored at time T and entered at T+360000 gives
            // 360000 > 300000 and is rejected.
            if(System.currentTimeMillis() - Long.valueOf(t[1]) > 5*60*1000){
                Toast.makeText(context,"請重新獲取驗證碼",Toast.LENGTH_SHORT).show();
                return;
            }
            // Only hashes are compared; AppUtil.md5 of the typed code must equal the stored value.
            if(!t[0].equals(AppUtil.md5(validCode, 32))){
                Toast.makeText(context,"驗證碼不正確",Toast.LENGTH_SHORT).show();
                return;
            }
		    this.doRegister(agreed);
            break;
		}

		// Reached only when verification was submitted or registration started; the early returns
		// above leave the button as it was. In mode 1 smsEventHandler re-enables it once SMSSDK
		// answers.
		registerButton.setEnabled(false);
		registerButton.setText("註冊中...");
		
	}

	public void checkUserNo(String userNo) {
		// Drops checks for any number other than the latest typed one, and null, so only the
		// newest delayed check sends a request.
		if (userNo == null || !userNo.equals(lastUserNo)) {
			return;
		}
		registerButton.setEnabled(false);

		RequestType requestType = RequestType.GET;
		String url = Urls.queryEmpNameByEmpNo.getValue();
		HashMap data = CommonUtil.mapOf("userNo", userNo);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType,
				url, data, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean isResultGood,
							String resultData, HttpJsonAsyncOptions options) {
						// On a failed request nothing runs, so both buttons stay disabled until
						// the number is edited again.
						if (isResultGood) {
                            handleUserCheckResult(UserRegisterFragment.this, resultData);
						}
					}
				});

		HttpJsonAsyncTask.launch(context, options);

	}

	/**
	 * Builds the JSON payload from the current fields. userNo is the raw phone text upper-cased;
	 * telphoneNo comes from phoneNumber. The password is encrypted and then escaped before it is
	 * sent. The request is a JSON POST carrying the stored token, and its reply goes to
	 * UserRegisterCallback.
	 */
	private void doRegister(boolean union) {
		String password = passwordEdit.getText() != null ? passwordEdit.getText().toString() : "";
		String userNo = phoneEdit.getText() != null ? phoneEdit.getText().toString() : "";
		String telphone = this.phoneNumber;
		String encodedPassword = AppUtil.escape(CommonHttpUtil.encrypt(password));
		JSONObject object = new JSONObject();
		object.put("userNo", userNo.toUpperCase(Locale.getDefault()));
		object.put("telphoneNo", telphone);
		object.put("password", encodedPassword);
		object.put("isUnion", Boolean.valueOf(union));
		object.put("userType", userType);
		registerButton.setText("注册中...");
		registerButton.setEnabled(false);
		HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
		builder.post();
		builder.url(Urls.insertUserAndShopInfo.getValue());
		builder.json();
		builder.content(object.toJSONString());
		builder.token(CommonHttpUtil.getToken(context));
		builder.callback(new UserRegisterCallback(this));
		builder.execute();
	}

	static void showMessageDialog(UserRegisterFragment fragment, String message) {
		new AlertDialog.Builder(fragment.context).setMessage(message).setPositiveButton("確認", null).create().show();
	}

	/**
	 * Each call shows the remaining seconds, keeps the button disabled and schedules
	 * UserRegisterCountdownTask one second later. A negative count restores the label and
	 * re-enables the button.
	 */
	static void updateCountdown(UserRegisterFragment fragment, int seconds) {
		if (seconds >= 0) {
			if (fragment.sendCodeButton.isEnabled()) {
				fragment.sendCodeButton.setEnabled(false);
			}
			fragment.sendCodeButton.setText(seconds + "秒");
			new Handler().postDelayed(new UserRegisterCountdownTask(fragment, seconds), 1000L);
		} else {
			fragment.sendCodeButton.setText("獲取驗證碼");
			fragment.sendCodeButton.setEnabled(true);
		}
	}

	static boolean hasInvalidInput(UserRegisterFragment fragment) {
		// indexOfValue returns -1 when no entry is false, so any single failed field makes this
		// true.
		return fragment.validityMap.indexOfValue(false) > -1;
	}

	static void requestVerifyCode(UserRegisterFragment fragment) {
		// Five or more recorded sends block the SMSSDK request; the outcome of an allowed request
		// arrives in smsEventHandler.
		if (AppUtil.getSmsSendCount(fragment.context, fragment.phoneNumber) >= 5) {
			new CustomDialog.Builder(fragment.context).setTitle("提示")
					.setMessage("您的验证码请求数量已经超过5条，请12小时候再试！")
					.create().show();
		} else {
			SMSSDK.getVerificationCode("86", fragment.phoneNumber);
			fragment.sendCodeButton.setEnabled(false);
			fragment.sendCodeButton.setText("获取中...");
		}
	}

	/**
	 * Server-side code request used by mode 2. The button stays disabled with a pending label
	 * until RegisterSmsCallback handles the reply.
	 */
	static void requestSmsCode(UserRegisterFragment fragment) {
		String url = Urls.sendSmsCode.getValue();
		HashMap<String, Object> params = new HashMap<>();
		params.put("userNo", fragment.phoneEdit.getText().toString());
		params.put("telphone", fragment.phoneNumber);
		params.put("smsSourceType", "A");
		HttpJsonAsyncTask.launch(fragment.context,
				new HttpJsonAsyncOptions(RequestType.GET, url, params, new RegisterSmsCallback(fragment)));
		fragment.sendCodeButton.setEnabled(false);
		fragment.sendCodeButton.setText("获取中...");
	}

	static void handleUserCheckResult(UserRegisterFragment fragment, String result) {
		JSONObject object = JSON.parseObject(result);
		// A missing existUser field counts as false, so the number is treated as free.
		if (object.getBoolean("existUser") != null ? object.getBoolean("existUser").booleanValue() : false) {
			// Clearing phoneNumber makes the register button's empty-number check fail until a
			// free number is entered.
			fragment.phoneNumber = null;
			fragment.userNoHint.setText("该手机号已注册");
			fragment.registerButton.setEnabled(false);
			fragment.sendCodeButton.setEnabled(false);
		} else {
			fragment.registerButton.setEnabled(true);
			fragment.sendCodeButton.setEnabled(true);
			fragment.phoneNumber = CommonUtil.textOf(fragment.phoneEdit);
		}
	}

	@OnTextChanged(R.id.transfer_type_select)
	void typeChanged(CharSequence sequence) {
		sequence.toString();
	}
}
