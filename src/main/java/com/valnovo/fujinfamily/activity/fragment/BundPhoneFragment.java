/*
 * Lets the user bind a phone number: a send tap requests an SMS code for an 11-digit number, each
 * edit of the code field is checked locally against a stored hash and a five-minute window, and
 * the bind tap posts the number to the server and returns it to the calling activity. The field
 * phoneNumber is set only by the send tap, and both the code check and the bind read it, so a code
 * is checked against the number last sent rather than the current field text. fieldValidity links
 * the code check to the bind tap, which refuses to post until the check has stored true.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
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

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.ConnectTypeListener;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class BundPhoneFragment extends BaseFragment {

    private Button registerButton;
    private EditText phoneInput;
    private EditText validCodeInput;
    private TextView validCodeHint;
    private TextView phoneHint;
    String phoneNumber;
    Button sendSmsButton;
    /**
     * Bound to the looper of the thread that constructs the fragment; the code check is posted
     * through it so its view updates run on that thread rather than inside the connect-type
     * callback.
     */
    private Handler handler = new Handler();
    /**
     * sendSmsCode is started from the send tap only while this equals 2.
     */
    private int smsState = 2;
    /**
     * Keyed by view id; SparseBooleanArray.get returns false for an absent key, so a code that was
     * never checked counts as invalid at bind time.
     */
    private SparseBooleanArray fieldValidity = new SparseBooleanArray();

    public BundPhoneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("手机号码绑定");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bund_phone, container,
                false);
        sendSmsButton = view.findViewById(R.id.smsBtn);
        registerButton = view.findViewById(R.id.regitButton);
        phoneInput = view.findViewById(R.id.mobilephone);
        validCodeInput = view.findViewById(R.id.validCodeInput);
        validCodeHint = view.findViewById(R.id.validCodeValid);
        phoneHint = view.findViewById(R.id.mobilPhoneValid);

        // The check runs on every edit, so the hint and the stored validity always follow the
        // latest text.
        validCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String input = s.toString();
                // Requires four or more digits and nothing else, e.g. "123" and "12a4" fail at
                // once, while "1234" goes on to the stored-code comparison.
                if (!input.matches("^\\d{4,}$")) {
                    validCodeHint.setText("驗證碼格式不正確");
                    fieldValidity.put(validCodeInput.getId(), false);
                    return;
                } else {
                    CommonHttpUtil.checkConnectType(getActivity(),
                            new ConnectTypeListener() {
                                @Override
                                public void onConnectTypeChanged(
                                        ConnectType connectType) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // stored code: [0] hashed code, [1] time it was sent
                                            String[] vc = AppUtil.getValidCode(
                                                    getActivity(), phoneNumber);
                                            // With no stored entry for this number, the code stays
                                            // invalid and the user is asked to request one.
                                            if (vc == null) {
                                                validCodeHint.setText("請獲取驗證碼");
                                                fieldValidity
                                                        .put(validCodeInput
                                                                        .getId(),
                                                                false);
                                                return;
                                            }
                                            // Codes expire 300000 ms (five minutes) after the
                                            // stored send time, e.g. sent at t and typed at
                                            // t+301000 gives "請重新獲取驗證碼".
                                            if (System.currentTimeMillis()
                                                    - Long.valueOf(vc[1]) > 300 * 1000) {
                                                validCodeHint.setText("請重新獲取驗證碼");
                                                fieldValidity
                                                        .put(validCodeInput
                                                                        .getId(),
                                                                false);
                                                return;
                                            }
                                            // The typed text is hashed with AppUtil.md5 and
                                            // compared with the stored hash, so the comparison
                                            // needs no plain code.
                                            if (!vc[0].equals(AppUtil.md5(input, 32))) {
                                                validCodeHint.setText("驗證碼不正確");
                                                fieldValidity
                                                        .put(validCodeInput
                                                                        .getId(),
                                                                false);
                                                return;
                                            }
                                            // This is the only path that marks the code field
                                            // valid, and it is reached only after all three
                                            // earlier checks pass.
                                            fieldValidity.put(validCodeInput
                                                    .getId(), true);
                                            validCodeHint.setText("");
                                            validCodeInput.setSelectAllOnFocus(
                                                    true);
                                        }
                                    });
                                }
                            });
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // phoneNumber is assigned here and nowhere else, so the code check and bindPhone use the
        // number from the most recent send tap.
        sendSmsButton.setOnClickListener((v) -> {
            phoneNumber = phoneInput.getText() != null ? CommonUtil.textOf(phoneInput) : "";
            // Accepts exactly eleven digits, e.g. "13800000000" passes while a ten-digit or spaced
            // number shows the format hint.
            if (!phoneNumber.matches("^\\d{11}$")) {
                phoneHint.setText("手机格式不正確");
                fieldValidity.put(phoneInput.getId(), false);
                return;
            } else {
                if (phoneNumber == null || phoneNumber.trim().length() == 0) {
                    Toast toast = Toast.makeText(getActivity(), "手機號不能為空", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                if (smsState == 2) {
                    sendSmsCode(BundPhoneFragment.this);
                }
            }
        });

        // Checks run in order: a sent-to number, a non-empty code, then the stored validity; the
        // first failure shows a toast and stops.
        registerButton.setOnClickListener((v) -> {
            String vcode = validCodeInput.getText() != null ? validCodeInput.getText().toString() : "";
            if (phoneNumber == null || "".equals(phoneNumber)) {
                Toast toast = Toast.makeText(getActivity(), "手機號不能為空", Toast.LENGTH_SHORT);
                toast.show();
                return;
            } else if ("".equals(vcode)) {
                Toast toast = Toast.makeText(getActivity(), "驗證碼不能為空",
                        Toast.LENGTH_SHORT);
                toast.show();
                return;
            } else if (!fieldValidity.get(validCodeInput.getId())) {
                Toast.makeText(getActivity(), "驗證碼不正確", Toast.LENGTH_SHORT).show();
                return;
            }
            bindPhone(phoneNumber);
        });
        return view;
    }

    /**
     * Posts {"telphoneNo": telephone} with the user's token to the updateMobilePhone URL. The
     * button is disabled while the request runs and is re-enabled in the callback whether or not
     * it succeeded. On success the phone number is returned to the host activity in a RESULT_OK
     * intent and the activity finishes.
     */
    public void bindPhone(String telephone) {
        final String url = Urls.insertUserInfo.getValue();
        JSONObject o = new JSONObject();
        o.put("telphoneNo", telephone);
        registerButton.setText("绑定中...");
        registerButton.setEnabled(false);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(
                getActivity());
        builder.post();
        builder.setUrl(Urls.updateMobilePhone.getValue());
        builder.showErrorAlert();
        builder.setJsonData(o.toJSONString());
        // The server identifies the user by this token, since the JSON body carries only the
        // number.
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                registerButton.setText("绑定");
                registerButton.setEnabled(true);
                if (success) {
                    Intent data = new Intent();
                    data.putExtra("phone", telephone);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), "绑定異常", Toast.LENGTH_SHORT).show();

                }
            }
        });
        builder.send();
    }

    /**
     * While seconds is zero or more, shows "N秒", keeps the send button disabled and schedules a
     * CountdownTask one second later; a negative value restores the label and enables the button.
     */
    static void updateCountdown(BundPhoneFragment o, int seconds) {
        if (seconds >= 0) {
            if (o.sendSmsButton.isEnabled())
                o.sendSmsButton.setEnabled(false);
            o.sendSmsButton.setText(seconds + "秒");
            // A new Handler binds to the calling thread's looper, so the delayed task runs on the
            // thread that called this method.
            new Handler().postDelayed(
                    new CountdownTask(o, seconds), 1000);
        } else {
            o.sendSmsButton.setText("獲取驗證碼");
            o.sendSmsButton.setEnabled(true);
        }
    }

    /**
     * Sends the number as both userNo and telphone, with source type "C", in a GET request whose
     * response goes to BindPhoneCodeCallback.
     */
    static void sendSmsCode(BundPhoneFragment o) {
        String url = Urls.sendSmsCode.getValue();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userNo", o.phoneNumber);
        params.put("telphone", o.phoneNumber);
        params.put("smsSourceType", "C");
        HttpJsonAsyncTask.launch(o.getActivity(), new HttpJsonAsyncOptions(
                RequestType.GET, url, params, new BindPhoneCodeCallback(o)));
        // The button is disabled right after launch, which blocks repeat taps while the request is
        // in flight.
        o.sendSmsButton.setEnabled(false);
        o.sendSmsButton.setText("獲取中...");
    }
}
