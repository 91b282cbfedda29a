/*
 * Drives a password-reset screen in three steps: look up a user number on the server, confirm an
 * SMS code sent through SMSSDK to the phone that lookup returns, then post the new password.
 * Focus-loss listeners check each field with validateField, which writes its result into the
 * status TextView mapped to that field's id. The user-number lookup (checkUserNo) fills the shared
 * userNo and telephone fields, and sendValidCode refuses to run until both are set. SMSSDK results
 * reach smsEventHandler, which posts every view change through handler; a confirmed code starts
 * submitNewPassword, and a sent code starts a 120-second button countdown.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.net.LoadingDialog;
import com.valnovo.fujinfamily.ccm.net.Md5Util;
import com.valnovo.fujinfamily.ccm.net.NetworkTypeDetector;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class PasswordForgetFragment extends CcmFragment {

    /**
     * Built in onCreate and registered with SMSSDK only between onResume and onPause, so SDK
     * events that arrive while the fragment is paused are not delivered here.
     */
    private EventHandler smsEventHandler;

    /**
     * 用户输入的工号文本域
     */
    EditText userNoInput;
    /**
     * 用户输入的手机号文本域
     */
    EditText phoneInput;

    /**
     * 用户输入的验证码文本域
     */
    EditText validCodeInput;
    /**
     * 发送验证码按钮
     */
    Button smsButton;

    /**
     * 用户输入的密码文本域
     */
    EditText passwordInput;

    /**
     * 用户再次输入的密码文本域
     */
    EditText repeatPasswordInput;

    /**
     * 输入合法性获取和显示校验结果和信息的辅助文本域
     */
    SparseArray<TextView> validationViews = new SparseArray<>();

    /**
     * 输入合法性校验成功时显示的对钩icon
     */
    Drawable checkmark;

    /**
     * 用于在主线程中更新界面
     */
    private Handler handler = new Handler();

    /**
     * 验证码的MD5值
     */
    String validCode;

    /**
     * 用户工号
     */
    String userNo;

    /**
     * 用户手机号
     */
    String telephone;

    /**
     * 用户工号是否有效
     */
    private boolean userNoValid;

    boolean ready;
    /**
     * Disabled and re-enabled around code submission; smsEventHandler re-enables it for every
     * submit-code event, whatever the result.
     */
    private Button submitButton;

    /**
     * Reads the user number passed in the fragment arguments and builds the SMS event handler;
     * views are not inflated yet, so the handler touches them only through posted Runnables.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("忘記密碼");
        // May be null when no number was passed; onCreateView then leaves the input empty and
        // skips the delayed focus move.
        userNo = getArguments().getString("com.valnovo.fujinfamily.ccm.activity.PasswordForgetFragment.user_no");
        smsEventHandler = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Both buttons are re-enabled on any outcome of their event, before the success or
                // failure branch runs, so the user can retry after an error.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            submitButton.setEnabled(true);
                        }
                    });
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            smsButton.setEnabled(true);
                        }
                    });
                }
                // On success a confirmed code submits the new password, and a sent code shows a
                // two-minute notice and starts a countdown from 120.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                submitNewPassword(PasswordForgetFragment.this);
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(PasswordForgetFragment.this, "驗證碼發送成功(請在2分鐘之內使用)");
                                startCountdown(PasswordForgetFragment.this, 120);
                            }
                        });
                    }
                } else {
                    // On failure data is cast to Throwable; a null value falls back to the generic
                    // message s. The matching button label is then restored.
                    String s = "未知(稍後再試)";
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        final String msg = ((Throwable) data) == null ? s : ((Throwable) data).getMessage();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(PasswordForgetFragment.this, msg);
                                submitButton.setText("註    冊");
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        final String msg = new StringBuilder(
                                "驗證碼短信無法發送，原因：").append(((Throwable) data) == null ? s : ((Throwable) data).getMessage()).toString();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(PasswordForgetFragment.this, msg);
                                smsButton.setText("獲取驗證碼");
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Trims the field text, then checks it in order: empty (only when minLen > 0), shorter than
     * minLen, longer than maxLen, then a whole-string regex match when ref is non-blank. Each
     * failure writes "title:reason" and clears the icon; success clears the text and shows
     * checkmark. Example: "a1234567" against the user-number pattern passes the 1–20 length check
     * but fails the match because 'a' is lowercase, so it returns false. The field's id must be
     * registered in validationViews, or get(id) returns null.
     */
    final boolean validateField(EditText editText, int minLen, int maxLen, String ref, String refMsg, String title) {
        String value = Md5Util.nullToEmpty(editText.getText());
        value = value.trim();

        String msg = null;
        int length = value.length();
        int id = editText.getId();

        // With minLen 0 an empty value skips this branch, passes the length checks and then faces
        // only the regex.
        if (minLen > 0 && length == 0) {
            msg = title + ":不能為空";
            validationViews.get(id).setText(msg);
            validationViews.get(id).setCompoundDrawables(null, null, null, null);
            return false;
        } else {
            if (length < minLen) {
                msg = title + ":長度不能小於" + minLen + "位";
                validationViews.get(id).setText(msg);
                validationViews.get(id).setCompoundDrawables(null, null, null, null);
                return false;
            } else if (length > maxLen) {
                msg = title + ":長度不能大於" + maxLen + "位";
                validationViews.get(id).setText(msg);
                validationViews.get(id).setCompoundDrawables(null, null, null, null);
                return false;
            }
        }
        // A blank ref means the length checks alone decide; the field is marked valid.
        if (ref == null || ref.trim().length() == 0) {
            validationViews.get(id).setText(null);
            validationViews.get(id).setCompoundDrawables(checkmark, null, null, null);
            return true;
        } else {
            // Pattern.matches needs the whole string to match. With the user-number pattern,
            // "A1234567" matches the first alternative, "1234" the second, and "123" matches
            // neither.
            boolean b = Pattern.matches(ref, value);
            if (b) {
                validationViews.get(id).setText(null);
                validationViews.get(id).setCompoundDrawables(checkmark, null, null, null);
            } else {
                validationViews.get(id).setCompoundDrawables(null, null, null, null);
                validationViews.get(id).setText(title + ":" + refMsg);
            }
            return b;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, maps each input to its status view, attaches the focus-loss
        // validators and button handlers, and pre-fills the user number from the arguments.
        View view = inflater.inflate(R.layout.fragment_forget_pass, container, false);

        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Resources resources = getResources();
        checkmark = resources.getDrawable(R.drawable.checkmark);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so these are set once
        // to the icon's intrinsic minimum size.
        checkmark.setBounds(0, 0, checkmark.getMinimumWidth(), checkmark.getMinimumHeight());

        userNoInput = (EditText) view.findViewById(R.id.userNoInput);
        phoneInput = (EditText) view.findViewById(R.id.mobilPhoneInput);
        validCodeInput = (EditText) view.findViewById(R.id.validCodeEdit);
        smsButton = (Button) view.findViewById(R.id.smsBtn);
        passwordInput = (EditText) view.findViewById(R.id.userPassInput);
        repeatPasswordInput = (EditText) view.findViewById(R.id.passRepeatInput);
        submitButton = (Button) view.findViewById(R.id.submitBtn);

        TextView userNoValid = (TextView) view.findViewById(R.id.userNoValid);
        TextView telNumValid = (TextView) view.findViewById(R.id.telNumValid);
        TextView validCodeValid = (TextView) view.findViewById(R.id.validCodeValid);
        TextView passwordValid = (TextView) view.findViewById(R.id.passValid);
        TextView repeatPasswordValid = (TextView) view.findViewById(R.id.repeatPassValid);

        TextView localUserNoValid = userNoValid;
        TextView localTelNumValid = telNumValid;
        TextView localValidCodeValid = validCodeValid;
        TextView localPasswordValid = passwordValid;
        TextView localRepeatPasswordValid = repeatPasswordValid;

        // Keys are the input ids, so validateField and the listeners can find a field's status
        // view from editText.getId().
        validationViews.put(R.id.userNoInput, localUserNoValid);
        validationViews.put(R.id.mobilPhoneInput, localTelNumValid);
        validationViews.put(R.id.validCodeEdit, localValidCodeValid);
        validationViews.put(R.id.userPassInput, localPasswordValid);
        validationViews.put(R.id.passRepeatInput, localRepeatPasswordValid);

        // Starts every status view empty, with no icon and red text for later error messages.
        for (int i = 0; i < validationViews.size(); i++) {
            TextView validationView = validationViews.valueAt(i);
            validationView.setCompoundDrawables(null, null, null, null);
            validationView.setText(null);
            validationView.setTextColor(getResources().getColor(R.color.red));
        }

        // The pre-filled number is trimmed and uppercased the same way the focus listener does, so
        // it can match the uppercase-letter pattern.
        if (userNo != null && !"".equals(userNo)) {
            userNoInput.setText(userNo.trim().toUpperCase(Locale.CHINA));
        }

        userNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    final EditText editText = (EditText) v;
                    // Uppercasing happens before validation; otherwise a lowercase leading letter
                    // would fail the "[A-Z]" pattern.
                    userNo = editText.getText().toString().trim().toUpperCase(Locale.CHINA); // 强制小写转大写
                    editText.setText(userNo);
                    // Any change to the number drops the earlier phone lookup, so sendValidCode
                    // stays blocked until the server returns a new telephone.
                    phoneInput.setText(null);
                    telephone = null;
                    // The server lookup runs only when the local format check passes: 1–20
                    // characters, either one uppercase letter and seven or more digits, or four or
                    // more digits.
                    if (validateField(editText, 1, 20, "^([A-Z]\\d{7,})|(\\d{4,})$", "格式不正確(大寫字母+數字/數字)", "工號")) {
                        ValidationCallback callback = new ValidationCallback() {
                            @Override
                            public void onResult(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    JSONObject json = JSON.parseObject(result);
                                    // telephoneS is kept for sending the code, while the separate
                                    // telephone value is what the phone field displays. Focus then
                                    // moves to the code field.
                                    if (json.getBooleanValue("validSuccess")) {
                                        telephone = json.getString("telephoneS");
                                        phoneInput.setText(String.valueOf(json.getString("telephone")));
                                        validCodeInput.requestFocus();
                                    }
                                }
                            }
                        };
                        checkUserNo(callback);
                    }
                }
            }
        });

        // Runs on focus loss only; the early return ignores focus gain.
        validCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                EditText editText = (EditText) v;
                // Allows 1–10 digits. The MD5 of the trimmed input is then compared with
                // validCode; while validCode is null the comparison fails, and "驗證碼不正確" is shown.
                if (validateField(editText, 1, 10, "^\\d+$", "格式不正確", "驗證碼")) {
                    validationViews.get(v.getId()).setCompoundDrawables(null, null, null, null);
                    String value = Md5Util.md5(((EditText) v).getText().toString().trim(), 32);
                    if (value.equals(validCode)) {
                        validationViews.get(v.getId()).setCompoundDrawables(checkmark, null, null, null);
                        validationViews.get(v.getId()).setText(null);
                    } else {
                        validationViews.get(v.getId()).setText("驗證碼不正確");
                    }
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText)v;
                    // Passwords must be 6–20 characters, drawn from letters, digits and the listed
                    // symbols.
                    if (validateField(editText, 6, 20, "^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$", "格式不正確", "密碼")) {
                        String password = Md5Util.nullToEmpty(editText.getText());
                        String repeatPassword = Md5Util.nullToEmpty(repeatPasswordInput.getText());
                        // A mismatch is reported only when the repeat field already has text, so
                        // filling the password first does not flag an error; the two values are
                        // compared untrimmed.
                        if (repeatPassword != null && repeatPassword.length() > 0
                                && !password.equals(repeatPassword)) {
                            validationViews.get(v.getId()).setCompoundDrawables(null, null, null, null);
                            validationViews.get(v.getId()).setText("密碼与重複密碼不一致");
                        } else {
                            validationViews.get(v.getId()).setCompoundDrawables(checkmark, null, null, null);
                            validationViews.get(v.getId()).setText(null);
                        }
                    }
                }
            }
        });

        repeatPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText) v;
                    if (validateField(editText, 6, 20, "^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$", "格式不正確", "重複密碼")) {
                        String repeatPassword = Md5Util.nullToEmpty(editText.getText());
                        String password = Md5Util.nullToEmpty(passwordInput.getText());
                        // Mirrors the password listener: a mismatch shows only once the password
                        // field is non-empty.
                        if (password != null && password.length() > 0
                                && !password.equals(repeatPassword)) {
                            validationViews.get(v.getId()).setCompoundDrawables(null, null, null, null);
                            validationViews.get(v.getId()).setText("密碼与重複密碼不一致");
                        } else {
                            validationViews.get(v.getId()).setCompoundDrawables(checkmark, null, null, null);
                            validationViews.get(v.getId()).setText(null);
                        }
                    }
                }
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus off the user-number field first fires its focus-loss listener, so
                // userNo is set before sendValidCode checks it; telephone arrives only later, with
                // the server response.
                if (userNoInput.isFocused()) {
                    validCodeInput.requestFocus();
                }
                sendValidCode(PasswordForgetFragment.this);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the SMS button, moving focus off the user-number field first runs its
                // validator before submitUserNo reads the field.
                if (userNoInput.isFocused()) {
                    repeatPasswordInput.requestFocus();
                }
                submitUserNo(PasswordForgetFragment.this);
            }
        });

        // After 400 ms focus moves to the code field; if the user-number field held focus, losing
        // it runs that field's lookup for the pre-filled number.
        if (userNo != null && !"".equals(userNo)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    validCodeInput.setFocusable(true);
                    validCodeInput.setFocusableInTouchMode(true);
                    validCodeInput.requestFocus();
                }
            }, 400);
        }
        return view;
    }

    @Override
    public void onResume() {
        // Registering on every resume pairs with unregistering on every pause, so at most one
        // registration is active at a time.
        SMSSDK.initSDK(getActivity(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        SMSSDK.registerEventHandler(smsEventHandler); // 注册短信回调
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removes every handler registered with SMSSDK, not only smsEventHandler.
        SMSSDK.unregisterAllEventHandler();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    /**
     * Receives the raw server response after checkUserNo has updated the user-number status view.
     */
    interface ValidationCallback {

        void onResult(boolean isSuccess, String result);

    }

    /**
     * Posts the current userNo with the session token to the lookup URL and shows "工號驗證中..." until
     * the reply. On success the validSuccess flag chooses between checkmark and the server's
     * errorMessage; a transport failure shows a server-error text.
     */
    private void checkUserNo(final ValidationCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userNo", userNo);
        validationViews.get(userNoInput.getId()).setCompoundDrawables(null, null, null, null);
        validationViews.get(userNoInput.getId()).setText("工號驗證中...");
        HttpJsonAsyncTask.createForFragment(false, getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, getString(R.string.forgetpassStepFUrl),
                        params, null, CommonHttpUtil.getToken(getActivity()),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                            @Override
                            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions asyncOptions) {
                                if (isSuccess) {
                                    JSONObject json = JSON.parseObject(result);
                                    if (json.getBooleanValue("validSuccess")) {
                                        validationViews.get(userNoInput.getId()).setCompoundDrawables(PasswordForgetFragment.this.checkmark, null, null, null);
                                        validationViews.get(userNoInput.getId()).setText(null);
                                    } else {
                                        validationViews.get(userNoInput.getId()).setText(json.getString("errorMessage"));
                                    }
                                } else {
                                    validationViews.get(userNoInput.getId()).setText("工號驗證失敗,服務器內部錯誤");
                                }

                                // The caller's callback always runs after the status update, with
                                // the unparsed result, so each caller parses the JSON itself.
                                if (callback != null) {
                                    callback.onResult(isSuccess, result);
                                }
                            }
                        }));
    }

    /**
     * Blocks with a dialog until both the user number and the looked-up telephone are non-blank.
     * The SMS button is disabled before the network check and is re-enabled by the SDK event or by
     * the countdown.
     */
    static void sendValidCode(PasswordForgetFragment fragment) {
        if (fragment.userNo == null || fragment.userNo.trim().length() == 0) {
            new AlertDialog.Builder(fragment.getActivity()).setMessage("工號不能為空")
                    .setPositiveButton("確認", null).create().show();
            return;
        }

        if (fragment.telephone == null || fragment.telephone.trim().length() == 0) {
            new AlertDialog.Builder(fragment.getActivity()).setMessage("手機號不能為空")
                    .setPositiveButton("確認", null).create().show();
            return;
        }
        fragment.smsButton.setEnabled(false);
        NetworkTypeDetector.checkConnectType(fragment.getActivity(), new SendCodeCallback(fragment));
    }

    /**
     * Checks the user number's format again, stores the outcome in userNoValid and, only when it
     * passes, runs the server lookup with a ValidationResultCallback.
     */
    static void submitUserNo(PasswordForgetFragment fragment) {
        boolean valid = fragment.validateField(fragment.userNoInput, 1, 20, "^([A-Z]\\d{7,})|(\\d{4,})$", "格式不正確(大寫字母+數字/數字)", "工號");
        fragment.userNoValid = valid;
        if (valid) {
            fragment.checkUserNo(new ValidationResultCallback(fragment));
        }
    }

    /**
     * Posts the user number and the untrimmed password text to the reset URL while a loading
     * dialog is shown; the dialog and the password go to PasswordResetCallback for the response.
     */
    static void submitNewPassword(PasswordForgetFragment fragment) {
        String password = fragment.passwordInput.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("userNo", fragment.userNo);
        params.put("password", password);
        final LoadingDialog loadingDialog = LoadingDialog.show(fragment.getActivity(), "提交中...");
        HttpJsonAsyncTask.createForFragment(false, fragment.getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                        fragment.getString(R.string.forgetpassStepTUrl),
                        params, null, CommonHttpUtil.getToken(fragment.getActivity()),
                        new PasswordResetCallback(fragment, loadingDialog, password)));
    }

    static void showMessage(PasswordForgetFragment fragment, String message) {
        new AlertDialog.Builder(fragment.getActivity()).setMessage(message)
                .setPositiveButton("確認", null).create().show();
    }

    /**
     * For i ≥ 0, keeps the SMS button disabled, labels it with the seconds left and, one second
     * later, posts a ResendCountdownTask carrying i. For i < 0, it restores "獲取驗證碼" and re-enables
     * the button. Starting from 120, the button first reads "120秒".
     */
    static void startCountdown(PasswordForgetFragment fragment, int i) {
        if (i >= 0) {
            if (fragment.smsButton.isEnabled()) {
                fragment.smsButton.setEnabled(false);
            }
            final int s = i;
            fragment.smsButton.setText(i + "秒");
            Handler handler = new Handler();
            // A new Handler is created on each call on the calling thread's looper, so this method
            // must run on a looper thread such as the main thread.
            handler.postDelayed(new ResendCountdownTask(fragment, s), 1000);
        } else {
            fragment.smsButton.setText("獲取驗證碼");
            fragment.smsButton.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreateView, finishes the whole host activity
        // instead of popping this fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
