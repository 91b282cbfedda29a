/*
 * Runs the login screen in two ways: account number and password with a device check that can
 * demand an SMS code, and WeChat OAuth sign-in. A password login goes from checkUserDevice either
 * straight to login, or to showing the SMS code area and setting needsValidCode so the next click
 * goes to attemptLogin. WeChat login runs as a chain of async steps from
 * WXEntryActivity.loginCallback through fetchWeChatToken, refreshWeChatToken, fetchWeChatUserInfo
 * and checkNeedLinkUser to weChatLogin or openWeChatLink, and each step reads fields the step
 * before it wrote. Both paths end in handleLoginResult, which stores the token and user and
 * finishes the host activity with the user JSON.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PersonInfoNoLoginPhoneActivity;
import com.valnovo.fujinfamily.activity.UserForgetActivity;
import com.valnovo.fujinfamily.activity.UserRegisterActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WeChatLinkActivity;
import com.valnovo.fujinfamily.pubModel.bean.WeChatUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.ConnectTypeListener;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Many methods cast the cached context to Activity, so the fragment relies on getActivity() having
 * been stored in onCreate before any click or network callback runs.
 */
public class UserLoginFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;
    TextView deviceMessage;
    /**
     * Null until fetchWeChatToken builds it; refreshWeChatToken, fetchWeChatUserInfo,
     * checkNeedLinkUser, weChatLogin and the head-image upload all read it, so they must run after
     * that step.
     */
    WeChatUserInfo weChatUserInfo;
    TextView loginButton;
    private Button smsButton;
    private View registerButton;
    private View forgetPassButton;
    private TextView phoneInfoButton;
    private EditText userNoInput;
    private EditText tempFocus;
    private EditText passwordInput;
    private EditText validCodeInput;
    View smsCodeContainer;
    /**
     * Filled only from the device-check response field data.telphone; the SMS button refuses to
     * send while it is null or blank, and the phone-info screen receives it as is.
     */
    String phone;
    /**
     * Picks what the login button does: false runs checkUserDevice, true runs attemptLogin. It
     * becomes true when the device check fails and goes back to false on every edit of the account
     * field.
     */
    boolean needsValidCode = false;
    Context context;
    /**
     * These three come from the link screen's result (request code 15) and are sent by
     * weChatLogin.
     */
    String loginFlag;
    /**
     * Written by fetchWeChatToken; weChatLogin sends the access token, and the refresh token feeds
     * refreshWeChatToken.
     */
    String weChatAccessToken;
    String weChatRefreshToken;
    /**
     * Hold the values returned by the link screen, not the text fields; weChatLogin replaces
     * password with its encrypted and escaped form in place.
     */
    private String userNo;
    private String password;
    /**
     * A refreshing UI
     */
    CustomMask loadingMask;
    private TextView weChatLoginButton;

    public UserLoginFragment() {
        new Handler();
    }

    /**
     * Puts the WeChat result hook in place and starts WXEntryActivity before any view exists, then
     * logs out of the application so the screen always opens signed out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("用户登陆");
        this.context = getActivity();
        // A static hook that WXEntryActivity calls: a non-null value is passed on as the
        // authorization code string, and null puts the WeChat button and focus back. onDestroy
        // clears it so it cannot reach this fragment's views afterwards.
        WXEntryActivity.loginCallback = new CommonUtil.ResultCallback() {
            @Override
            public void onResult(Object obj) {
                if(obj != null){
                    fetchWeChatToken(obj.toString());
                }else{
                    weChatLoginButton.setEnabled(true);
                    userNoInput.setFocusable(true);
                    userNoInput.requestFocus();
                    if (loadingMask != null)
                        loadingMask.unmask();
                }

            }
        };
        Intent intent = new Intent(getActivity(), WXEntryActivity.class);
        startActivity(intent);

        // The cast throws if the Application is not a CrashApplication; the empty catch lets the
        // screen open anyway, with no logout done.
        try {
            CrashApplication crashApplication =
                    (CrashApplication) ((Activity) context).getApplication();
            crashApplication.userLogout();
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_login, container, false);
        // Starts a GET to Urls.queryPk every time the view is built and passes this fragment to
        // PkQueryCallback for the response.
        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(RequestType.GET, Urls.queryPk.getValue(),
                new PkQueryCallback(this)));

        loginButton = (TextView) rootView.findViewById(R.id.loginButton);
        weChatLoginButton = (TextView) rootView.findViewById(R.id.we_chat_loginButton);
        userNoInput = (EditText) rootView.findViewById(R.id.userNoInput);
        passwordInput = (EditText) rootView.findViewById(R.id.userPassInput);
        tempFocus = (EditText) rootView.findViewById(R.id.tempFocuse);
        registerButton = rootView.findViewById(R.id.registBtn);
        forgetPassButton = rootView.findViewById(R.id.forgetPassBtn);
        smsCodeContainer = rootView.findViewById(R.id.smsCodeContainer);
        deviceMessage = (TextView)rootView.findViewById(R.id.devideMsgShow);
        phoneInfoButton = (TextView)rootView.findViewById(R.id.pressButton);
        validCodeInput = (EditText) rootView.findViewById(R.id.validCodeInput);
        smsButton = (Button) rootView.findViewById(R.id.smsBtn);

        // Forces the account number to upper case as the user types, and makes any change require
        // a new device check.
        userNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userNoStr = s.toString().trim();
                String userNoUpper = userNoStr.toUpperCase(Locale.CHINESE);
                // setText here fires this watcher again, but on that pass the text already equals
                // its upper-case form, so the loop stops. Example: typing "e1" becomes "E1" with
                // the cursor moved to index 2. Input that is already upper case keeps its
                // surrounding spaces, because only the compare uses the trimmed text.
                if (!userNoStr.equals(userNoUpper)) {
                    userNoInput.setText(userNoUpper);
                    userNoInput.setSelection(userNoUpper.length());
                }
                // Editing the account hides the SMS area and clears needsValidCode, so the next
                // click runs checkUserDevice again instead of reusing the old result for a
                // different account.
                if (smsCodeContainer.getVisibility() != View.GONE) {
                    smsCodeContainer.setVisibility(View.GONE);
                }
                needsValidCode = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sends the typed account number and the phone from the last device check; phone is null
        // if no check has failed yet.
        phoneInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonInfoNoLoginPhoneActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.empNo",
                        userNoInput.getText().toString());
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.PHONE", phone);
                startActivity(intent);
            }
        });
        // Asks the server to send an SMS code for the account and phone from the failed device
        // check, with source type "D", once the connection type has been checked.
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone == null || phone.trim().length() == 0) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonHttpUtil.checkConnectType(getActivity(), new ConnectTypeListener() {
                    @Override
                    public void onConnectTypeChanged(ConnectType connectType) {
                        String url = Urls.sendSmsCode.getValue();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userNo", userNoInput.getText().toString());
                        params.put("telphone", phone);
                        params.put("smsSourceType", "D");
                        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(
                                RequestType.GET, url, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean suc, String result, HttpJsonAsyncOptions options) {
                                if (suc) {
                                    try {
                                        // The returned smsCode is stored under the phone number
                                        // through AppUtil.saveValidCode; the 100 passed to
                                        // updateSmsCountdown below keeps the button locked for
                                        // about 101 seconds.
                                        JSONObject json = JSON.parseObject(result);
                                        AppUtil.saveValidCode(context, phone, json.getString("smsCode"));
                                        new CustomDialog.Builder(context)
                                                .setTitle("提示").setMessage("验证码将发送至您手机，请尽快使用。")
                                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();
                                        updateSmsCountdown(100);
                                    } catch (Exception e) {
                                        // Reached when the response cannot be parsed or saved; the
                                        // button is made usable again, and the toast uses
                                        // MainActivity.instance rather than this fragment's
                                        // context.
                                        smsButton.setEnabled(true);
                                        smsButton.setText("获取验证码");
                                        Toast.makeText(MainActivity.instance, "验证码获取失败，请重新获取验证码！", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    smsButton.setEnabled(true);
                                    smsButton.setText("获取验证码");
                                }
                            }
                        }));
                        // The button stays disabled with its busy text until the callback or the
                        // countdown enables it again.
                        smsButton.setEnabled(false);
                        smsButton.setText("获取中...");
                    }
                });
            }
        });

        // The first click checks the device; only after that check fails and sets needsValidCode
        // does a click go to attemptLogin, which then needs the SMS code.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!needsValidCode) {
                    checkUserDevice();
                } else {
                    attemptLogin();
                }
            }
        });
        weChatLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no WeChat API object yet, this only starts WXEntryActivity and returns, so
                // the user has to tap again to begin sign-in.
                if(WXEntryActivity.api == null){
                    Intent intent = new Intent(context, WXEntryActivity.class);
                    startActivity(intent);
                    return;
                }

                // Masks the screen, moves focus off the account field and disables the button;
                // loginCallback or a failing step later undoes all three.
                loadingMask = CustomMask.mask((Activity)context,"");
                tempFocus.setFocusable(true);
                tempFocus.requestFocus();
                weChatLoginButton.setEnabled(false);
                // Scope snsapi_userinfo lets fetchWeChatUserInfo read nickname and avatar later;
                // the answer comes back through WXEntryActivity.loginCallback set in onCreate.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "kuaimai_wx_login";
                WXEntryActivity.api.sendReq(req);
            }
        });


        // Request codes 1 (register) and 2 (forgot password) both come back to onActivityResult,
        // which fills in the returned credentials and logs in.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserRegisterActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        forgetPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserForgetActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        // Filling in the saved account number runs the watcher above, so it is upper-cased and the
        // SMS area stays hidden.
        String hisNo = UserSession.getHistoryUserNo();
        if (hisNo != null) {
            userNoInput.setText(hisNo);
        }
        if (MainActivity.instance != null) {
            MainActivity.instance.updateTabVisibility();
        }
        return rootView;
    }

    /**
     * Restores the input and WeChat button state for every result, including cancels, before
     * looking at the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userNoInput.setEnabled(true);
        weChatLoginButton.setEnabled(true);
        userNoInput.setFocusable(true);
        if (loadingMask != null)
            loadingMask.unmask();
        // Any result other than RESULT_OK, such as a cancelled register or link screen, stops here
        // after giving focus back to the account field.
        if (Activity.RESULT_OK != resultCode) {
            userNoInput.requestFocus();
            return;
        }
        // Codes 1 and 2 put the returned credentials into the fields and call login directly,
        // skipping the device check and the SMS code.
        if(requestCode == 1) {
            final String userNo = data.getStringExtra("userNo");
            String password = data.getStringExtra("password");
            userNoInput.setText(userNo);
            passwordInput.setText(password);
            login();
        }else if(requestCode == 2){

            final String userNo = data.getStringExtra("userNo");
            String password = data.getStringExtra("password");
            userNoInput.setText(userNo);
            passwordInput.setText(password);
            login();
        }else if(requestCode == 15){
            loginFlag = data.getStringExtra("loginFlag");
            userNo = data.getStringExtra("userNo");
            password = data.getStringExtra("password");
            weChatLogin();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Clears the static hook so a late WeChat result cannot touch this fragment's views after it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        WXEntryActivity.loginCallback = null;
        super.onDestroy();
    }


    /**
     * Checks whether this device is allowed for the typed account; on success it logs in,
     * otherwise it switches the screen into SMS-code mode.
     */
    private void checkUserDevice() {
        String userNo = userNoInput.getText().toString().trim();
        // An empty account only shows a toast; the button is not disabled, so the user can correct
        // it and click again.
        if (userNo.length() == 0) {
            Toast.makeText(context, "请输入工号", Toast.LENGTH_SHORT).show();
        } else {
            loginButton.setEnabled(false);
            loginButton.setText("用户验证中");
            String url = Urls.validUserDevice.getValue();
            HashMap<String, Object> params = new HashMap<>();
            params.put("clientImeiNo", DeviceIdUtil.getDeviceId(context));
            params.put("userNo", userNo);
            CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(RequestType.GET, url, params,
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean suc, String result, HttpJsonAsyncOptions options) {
                            // A true success flag goes straight to login with the current field
                            // values.
                            if (suc) {
                                JSONObject json = JSON.parseObject(result);
                                boolean success = json.getBoolean("success");
                                if (success) {
                                    login();
                                } else {
                                    // Shows the SMS area and the server message, keeps the phone
                                    // for the SMS button, and relabels the login button so the
                                    // next click goes to attemptLogin.
                                    smsCodeContainer.setVisibility(View.VISIBLE);
                                    needsValidCode = true;
                                    phone = json.getJSONObject("data").getString("telphone");
                                    deviceMessage.setText(json.getString("message"));
                                    userNoInput.clearFocus();
                                    loginButton.setEnabled(true);
                                    loginButton.setText("获取验证码并登陆");
                                    // delay is 100 - past only when past is from 5 to 99;
                                    // otherwise it is 0. Example: past = 30 gives a 70-second
                                    // countdown, while past = 3 or 120 gives 0, which shows "0秒"
                                    // and enables the button again one second later.
                                    int past = json.getInteger("past");
                                    int delay = (past >= 5 && past < 100) ? (100 - past) : 0;
                                    updateSmsCountdown(delay);
                                }
                            } else {
                                // On a failed request the button gets back its normal label, with
                                // two spaces, and focus goes back to the account field.
                                loginButton.setEnabled(true);
                                loginButton.setText("登  录");
                                userNoInput.requestFocus();
                            }
                        }
                    }
            ));
        }
    }

    /**
     * Counts down once per second by posting itself again with delay - 1 on a new Handler.
     * Example: 100 shows "100秒" … "0秒", and the call with -1 about 101 seconds later restores the
     * label and enables the button.
     */
    void updateSmsCountdown(final int delay) {
        // Negative input ends the chain; any value of zero or more disables the button and
        // schedules one more call.
        if (delay >= 0) {
            if (smsButton.isEnabled()) {
                smsButton.setEnabled(false);
            }
            smsButton.setText(delay + "秒");
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateSmsCountdown(delay - 1);
                }
            }, 1000);
        } else {
            smsButton.setText("获取验证码");
            smsButton.setEnabled(true);
        }
    }

    /**
     * Used only in SMS-code mode: checks that the account and password are not empty and that the
     * code is complete, then hands off to VerifyCodeListener.
     */
    private void attemptLogin() {
        final Context context = this.context;
        String userNo = userNoInput.getText().toString().trim().toUpperCase(Locale.CHINESE);
        String password = passwordInput.getText().toString();

        // Empty fields only show a toast; the login button is enabled again so the user can retry.
        if (userNo.length() == 0) {
            loginButton.setEnabled(true);
            Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (password.length() == 0) {
            loginButton.setEnabled(true);
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (smsCodeContainer.getVisibility() == View.VISIBLE) {
            // A null Editable is treated as an empty code, which then fails the pattern check
            // below.
            String inputValidCode = validCodeInput.getText() == null ? "" : validCodeInput.getText().toString();
            // The code must be digits only and at least four of them: "1234" and "123456" pass,
            // while "123" and "12a4" are rejected and nothing is sent.
            if (!inputValidCode.matches("^\\d{4,}$")) {
                Toast.makeText(context, "请输入完整验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // VerifyCodeListener gets this fragment, the context and the typed code; this method
            // does not call login itself in this branch.
            CommonHttpUtil.checkConnectType(context, new VerifyCodeListener(this, context, inputValidCode));
        } else {
            login();
        }
    }

    /**
     * Sends the password login with device, app and network details; the account is normalized the
     * same way as in the watcher, so the server sees trimmed upper-case text.
     */
    void login() {
        String userNo = userNoInput.getText().toString().trim().toUpperCase(Locale.CHINESE);
        // The password is run through CommonHttpUtil.encrypt and then AppUtil.escape before it is
        // sent as passwd.
        String password = CommonHttpUtil.encrypt(passwordInput.getText().toString());

        HashMap<String, Object> params = new HashMap<>();
        params.put("sysNo", "fjf");
        params.put("appName", getString(R.string.app_name));
        params.put("appVersion", AppUtil.getVersion(context));
        params.put("clientOs", "android-" + Build.VERSION.RELEASE);
        params.put("clientName", Build.MANUFACTURER + "-" + Build.MODEL);
        params.put("clientImeiNo", DeviceIdUtil.getDeviceId(context));
        params.put("loginAppVersion", AppUtil.getVersion(context));
        params.put("loginTerminalSimOs", "android");
        params.put("loginAppName", AppUtil.getAppName(context));
        // clientMacAddress is sent as null when there is no WifiManager or no connection info.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        params.put("clientMacAddress", info == null ? null : info.getMacAddress());
        params.put("userNo", userNo);
        params.put("passwd", AppUtil.escape(password));

        // The button stays disabled until handleLoginResult enables it again, which happens for
        // both success and failure.
        loginButton.setEnabled(false);
        loginButton.setText("登录中...");

        String url = Urls.login.getValue();
        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(RequestType.POST, url, params,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean suc, String result,HttpJsonAsyncOptions options) {
                        handleLoginResult(UserLoginFragment.this, suc, result, false);
                    }
                }));
    }

    /**
     * Sends the WeChat login using the openid, unionid and nickname gathered by the earlier steps,
     * plus the access token and any account details from the link screen.
     */
    void weChatLogin() {
        // Masks the screen again, since checkNeedLinkUser reaches this method while the earlier
        // mask is still set.
        loadingMask = CustomMask.mask((Activity)context,"");
        String uri = Urls.weChatLogin.getValue();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String clientMacAddress = info == null ? null : info.getMacAddress();
        // Overwrites the password field with its encrypted and escaped form, so the field holds
        // the sent value after this call.
        password = AppUtil.escape(CommonHttpUtil.encrypt(password));
        HashMap<String, Object> params = new HashMap<>();
        params.put("wxOpenid", weChatUserInfo.getOpenid());
        params.put("wxUnionid", weChatUserInfo.getUnionid());
        params.put("userName", weChatUserInfo.getNickname());
        params.put("sysNo", "fjf");
        params.put("appName", getString(R.string.app_name));
        params.put("appVersion", AppUtil.getVersion(context));
        params.put("clientOs", "android-" + Build.VERSION.RELEASE);
        params.put("clientName", Build.MANUFACTURER + "-" + Build.MODEL);
        params.put("clientImeiNo", DeviceIdUtil.getDeviceId(context));
        params.put("loginAppVersion", AppUtil.getVersion(context));
        params.put("loginTerminalSimOs", "android");
        params.put("loginAppName", AppUtil.getAppName(context));
        params.put("wxAccessToken",weChatAccessToken);
        params.put("clientMacAddress", clientMacAddress);
        // When reached straight from checkNeedLinkUser with no link step, loginFlag, userNo and
        // password keep whatever values they had, which may be null.
        params.put("loginFlag", loginFlag);
        params.put("userNo", userNo);
        params.put("passwd", password);
        params.put("code", "utf-8");
        System.out.println("wxOpenid:"+weChatUserInfo.getOpenid());
        // isWeChat = true tells handleLoginResult to also upload the stored head image.
        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(RequestType.POST, uri, params,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean suc, String result, HttpJsonAsyncOptions options) {
                        handleLoginResult(UserLoginFragment.this, suc, result, true);
                    }
                }
        ));
    }

    /**
     * Static handler shared by both login paths: on server success it saves the token and user,
     * tells the application and MainActivity, broadcasts, and finishes the host activity with the
     * user JSON.
     */
    static void handleLoginResult(UserLoginFragment fragment, boolean suc, String result, boolean isWeChat){
        // Runs before any check, so the button and mask are reset even when the request failed or
        // the login was refused.
        fragment.loginButton.setEnabled(true);
        fragment.loginButton.setText("登    录");
        if(fragment.loadingMask != null)
            fragment.loadingMask.unmask();
        // A failed request only returns focus; a request that succeeds but has loginSuccess false
        // shows the server's loginMessage.
        if (suc) {
            JSONObject json = JSON.parseObject(result);
            // getBooleanValue gives false when loginSuccess is missing, so a reply without it
            // counts as a refused login.
            boolean success = json.getBooleanValue("loginSuccess");
            if (success) {
                Boolean isTest = json.getBoolean("ownToTestDept");
                isTest = isTest != null && isTest;
                // The token is saved before the user info is read; loginUserInfo must be present
                // because later steps dereference it.
                CommonHttpUtil.saveToken(fragment.context, json.getString("token"));
                JSONObject loginUserInfo = json.getJSONObject("loginUserInfo");

                // The WeChat path uploads weChatHeadImg.jpg from the private "img" directory under
                // form field "fileInfo", tagged with openid, unionid and loginFlag.
                if (isWeChat) {
                    String value = Urls.uploadWeChatHeadImg.getValue();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("wxOpenid", fragment.weChatUserInfo.getOpenid());
                    map.put("wxUnionid", fragment.weChatUserInfo.getUnionid());
                    map.put("loginFlag", fragment.loginFlag);
                    File dir = fragment.context.getDir("img", Context.MODE_PRIVATE);
                    File file = new File(dir.getAbsolutePath() + "/weChatHeadImg.jpg");
                    UploadRequest request = new UploadRequest(value, file, map, "fileInfo", null, "",
                            new HeadImgUploadListener(fragment));
                    FileUploadUtil.startUpload((Activity) fragment.context, request);
                }
                // The TypeToken subclass carries LoginUser as its type argument, which Gson reads
                // to pick the target type.
                TypeToken<LoginUser> userTypeToken = new LoginUserTypeToken(fragment);
                // Dates in loginUserInfo must match yyyy-MM-dd'T'HH:mm:ss, a literal T with no
                // zone or fraction, or Gson cannot parse them.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                LoginUser loginUser = gson.fromJson(loginUserInfo.toJSONString(), userTypeToken.getType());
                UserSession.saveLoginUser(fragment.context, loginUser);

                // The same guarded cast as in onCreate: if the Application is not a
                // CrashApplication, the login is still completed without this notice.
                try {
                    CrashApplication crashApplication =
                            (CrashApplication) ((Activity) fragment.context).getApplication();
                    crashApplication.userLogin();
                } catch (Exception e) {
                }

                // Needs MainActivity.instance to be set, since it is used here without the null
                // check that onCreateView makes.
                MainActivity.instance.updatePersonInfo(loginUserInfo);
                Toast.makeText(fragment.context, "登录成功", Toast.LENGTH_SHORT).show();
                // Broadcasts the MESSAGE_RECEIVED action with no extras after a successful login.
                Intent intent = new Intent();
                intent.setAction("com.valnovo.fujinfamily.msgService.MESSAGE_RECEIVED");
                fragment.context.sendBroadcast(intent);

                // The host activity is closed with RESULT_OK and the raw loginUserInfo JSON under
                // the loginuser key.
                Intent rdata = new Intent();
                rdata.putExtra("com.valnovo.fujinfamily.activity.UserLoginFragment.loginuser", loginUserInfo.toJSONString());
                ((Activity) fragment.context).setResult(Activity.RESULT_OK, rdata);
                ((Activity) fragment.context).finish();
            } else {
                Toast.makeText(fragment.context, json.getString("loginMessage"), Toast.LENGTH_SHORT).show();
            }
            // After any answer from the server, even a refused login, the SMS button goes back to
            // its default label and is enabled.
            fragment.smsButton.setText("获取验证码");
            fragment.smsButton.setEnabled(true);
        } else {
            fragment.userNoInput.requestFocus();
        }
    }

    /**
     * First WeChat step: trades the authorization code from WXEntryActivity for tokens, builds
     * weChatUserInfo from them, and moves on to refreshWeChatToken.
     */
    void fetchWeChatToken(String code){
        String fetchTokenUrl = Urls.server("https://api.weixin.qq.com/sns/oauth2/access_token?grant_type=authorization_code&appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code);
        // The URL passes through Urls.server, and the code is added at the end of the query string
        // as received.
        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, fetchTokenUrl, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean suc, String result, HttpJsonAsyncOptions options) {
                if (suc){
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The access and refresh tokens are kept both in fields and in the new
                    // weChatUserInfo; scope and unionid come from this reply as well.
                    String access_token = jsonObject.get("access_token").toString();
                    String refresh_token = jsonObject.get("refresh_token").toString();
                    weChatAccessToken = access_token;
                    weChatRefreshToken = refresh_token;
                    weChatUserInfo = new WeChatUserInfo.WeChatUserInfoBuilder().
                                                        setAccess_token(access_token).
                                                        setOpenid(jsonObject.get("openid").toString()).
                                                        setScope(jsonObject.get("scope").toString()).
                                                        setUnionid(jsonObject.get("unionid").toString()).
                                                        setRefresh_token(refresh_token).build();
                    // Refreshes straight away, so the access token used for the profile call comes
                    // from the refresh reply, not from this one.
                    refreshWeChatToken();


                }else{
                    // Any failure in the chain puts back the WeChat button and account focus and
                    // removes the mask; the same block repeats in each later step.
                    weChatLoginButton.setEnabled(true);
                    userNoInput.setFocusable(true);
                    userNoInput.requestFocus();
                    if (loadingMask != null)
                        loadingMask.unmask();
                }

            }
        }));
    }

    /**
     * Second WeChat step: refreshes with the stored refresh token and moves on only if the reply
     * confirms the same openid.
     */
    void refreshWeChatToken(){
        String refreshTokenUrl = Urls.server("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID&grant_type=refresh_token&refresh_token="
                + weChatRefreshToken);
        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, refreshTokenUrl, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean suc, String result, HttpJsonAsyncOptions options) {
                if (suc){
                    JSONObject jsonObject = JSON.parseObject(result);
                    String openid = jsonObject.getString("openid");
                    String access_token = jsonObject.getString("access_token");
                    String errcode = jsonObject.get("errcode")==null?null:jsonObject.get("errcode").toString();
                    // Moves on only when there is no errcode and the openid matches the one from
                    // the token step; a missing openid or a different one ends the chain the same
                    // way as an error.
                    if(errcode == null && openid != null && openid.equals(weChatUserInfo.getOpenid())){
                        weChatUserInfo.setAccess_token(access_token);
                        fetchWeChatUserInfo();
                    }else{
                        weChatLoginButton.setEnabled(true);
                        userNoInput.setFocusable(true);
                        userNoInput.requestFocus();
                        if (loadingMask != null)
                            loadingMask.unmask();
                    }

                }else{
                    weChatLoginButton.setEnabled(true);
                    userNoInput.setFocusable(true);
                    userNoInput.requestFocus();
                    if (loadingMask != null)
                        loadingMask.unmask();
                }

            }
        }));
    }

    /**
     * Third WeChat step: reads nickname, sex and avatar URL for the stored token and openid, then
     * asks the server whether a link is needed.
     */
    void fetchWeChatUserInfo(){
        String fetchInfoUrl = Urls.server("https://api.weixin.qq.com/sns/userinfo?access_token=" + weChatUserInfo.getAccess_token()
                + "&openid=" + weChatUserInfo.getOpenid());
        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, fetchInfoUrl, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean suc, String result, HttpJsonAsyncOptions options) {
                if(suc){
                    JSONObject jsonObject = JSON.parseObject(result);
                    String nickname = jsonObject.get("nickname").toString();
                    String sex = jsonObject.get("sex").toString();
                    String headimgurl = jsonObject.get("headimgurl").toString();
                    weChatUserInfo.setNickname(nickname);
                    weChatUserInfo.setSex(sex);
                    weChatUserInfo.setHeadimgurl(headimgurl);
                    // Keeps the unionid from the token step and takes the profile's value only
                    // when that one is blank.
                    if(weChatUserInfo.getUnionid() == null || weChatUserInfo.getUnionid().trim().length() == 0) {
                        String unionid = jsonObject.get("unionid").toString();
                        weChatUserInfo.setUnionid(unionid);
                    }
                    checkNeedLinkUser();
                }else{
                    weChatLoginButton.setEnabled(true);
                    userNoInput.setFocusable(true);
                    userNoInput.requestFocus();
                    if (loadingMask != null)
                        loadingMask.unmask();
                }
            }
        }));
    }

    /**
     * Last WeChat step: asks the server whether this openid and unionid still need linking to an
     * account, and branches to the link screen or to login.
     */
    void checkNeedLinkUser(){
        RequestType requestType = RequestType.POST;
        String url = Urls.isNeedLinkUser.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("wxOpenid",weChatUserInfo.getOpenid());
        params.put("wxUnionid",weChatUserInfo.getUnionid());
        HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(false, null, false, requestType, url, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean suc, String result, HttpJsonAsyncOptions options) {
                if(suc){
                    JSONObject jsonObject = JSON.parseObject(result);
                    // data must be present, since needLinkUser is read from it without a null
                    // check.
                    Map<String,Object> data = (Map<String, Object>) jsonObject.get("data");
                    Boolean needLink = (Boolean) data.get("needLinkUser");
                    // true opens the link screen after restoring the UI, false goes straight to
                    // weChatLogin, and a missing value ends the chain like an error.
                    if(needLink!=null && needLink){
                        // 需要绑定账号，打开绑定页面
                        weChatLoginButton.setEnabled(true);
                        userNoInput.setFocusable(true);
                        userNoInput.requestFocus();
                        if (loadingMask != null)
                            loadingMask.unmask();
                        openWeChatLink();
                    }else if (needLink != null && needLink == false){
                        //开启登陆功能
                        weChatLogin();
                    }else{
                        //出错
                        weChatLoginButton.setEnabled(true);
                        userNoInput.setFocusable(true);
                        userNoInput.requestFocus();
                        if (loadingMask != null)
                            loadingMask.unmask();
                    }
                }else{
                    weChatLoginButton.setEnabled(true);
                    userNoInput.setFocusable(true);
                    userNoInput.requestFocus();
                    if (loadingMask != null)
                        loadingMask.unmask();
                }

            }
        });
        CommonHttpUtil.launch(context,asyncOptions);

    }

    /**
     * Starts the link screen from the host activity with request code 15, passing the avatar URL
     * and nickname from fetchWeChatUserInfo.
     */
    void openWeChatLink(){
        Intent intent = new Intent(context, WeChatLinkActivity.class);
        intent.putExtra("headImg",weChatUserInfo.getHeadimgurl());
        intent.putExtra("userName",weChatUserInfo.getNickname());
        ((Activity)context).startActivityForResult(intent,15);
    }

    /**
     * Subclass that fixes the TypeToken type argument to LoginUser so the type survives at
     * runtime; handleLoginResult builds one for each successful login.
     */
    static class LoginUserTypeToken extends TypeToken<LoginUser> {
        UserLoginFragment fragment;
        LoginUserTypeToken(UserLoginFragment fragment){
           this.fragment = fragment;
        }
    }
}
