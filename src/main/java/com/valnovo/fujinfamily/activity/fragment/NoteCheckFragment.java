package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;

import java.util.HashMap;

/**
 * 短信驗證: sends an SMS code to the logged-in user's mobile number and checks the typed code
 * against the md5 the server returned (kept for 5 minutes). A correct code finishes the screen with
 * RESULT_OK; the payslip, salary report and insurance menus and "forgot gesture" wait for it.
 */
public class NoteCheckFragment extends BaseFragment {

    private Button smsButton;
    private Button submitButton;
    private EditText codeInput;
    private String phone;
    private String userNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("短信驗證");
        LoginUser loginUser = UserSession.getLoginUser(getActivity());
        if (loginUser != null) {
            phone = loginUser.getMobilePhoneNo();
            userNo = loginUser.getUserNo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_check, container, false);
        TextView phoneView = (TextView) view.findViewById(R.id.phoneText);
        codeInput = (EditText) view.findViewById(R.id.validCodeInput);
        smsButton = (Button) view.findViewById(R.id.smsBtn);
        submitButton = (Button) view.findViewById(R.id.submitBtn);
        phoneView.setText(maskPhone(phone));

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        return view;
    }

    private static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private void sendSmsCode() {
        if (phone == null || phone.trim().length() == 0) {
            Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userNo", userNo);
        params.put("telphone", phone);
        params.put("smsSourceType", "B");
        smsButton.setEnabled(false);
        smsButton.setText("獲取中...");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.sendSmsCode.getValue(), params, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (success) {
                            AppUtil.saveValidCode(getActivity(), phone, JSON.parseObject(result).getString("smsCode"));
                            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("驗證碼將發送至您手機，請盡快使用。")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                            updateSmsButton(NoteCheckFragment.this, 100);
                        } else {
                            smsButton.setEnabled(true);
                            smsButton.setText("獲取驗證碼");
                        }
                    }
                }));
    }

    private void checkCode() {
        String code = codeInput.getText() == null ? "" : codeInput.getText().toString().trim();
        if (!code.matches("^\\d{4,}$")) {
            Toast.makeText(getActivity(), "請輸入完整驗證碼", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] smsCode = AppUtil.getValidCode(getActivity(), phone);
        if (smsCode == null) {
            Toast.makeText(getActivity(), "請獲取驗證碼", Toast.LENGTH_SHORT).show();
        } else if (System.currentTimeMillis() - Long.valueOf(smsCode[1]) > 5 * 60 * 1000) {
            Toast.makeText(getActivity(), "請重新獲取驗證碼", Toast.LENGTH_SHORT).show();
        } else if (!smsCode[0].equals(AppUtil.md5(code, 32))) {
            Toast.makeText(getActivity(), "驗證碼不正確", Toast.LENGTH_SHORT).show();
        } else {
            getActivity().setResult(Activity.RESULT_OK, new Intent());
            getActivity().finish();
        }
    }

    /**
     * Counts the SMS button down once a second; at -1 it can be used again.
     */
    static void updateSmsButton(NoteCheckFragment fragment, int seconds) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (seconds >= 0) {
            if (fragment.smsButton.isEnabled()) {
                fragment.smsButton.setEnabled(false);
            }
            fragment.smsButton.setText(seconds + "秒");
            new Handler().postDelayed(new NoteCheckRunnable(fragment, seconds), 1000);
        } else {
            fragment.smsButton.setText("獲取驗證碼");
            fragment.smsButton.setEnabled(true);
        }
    }
}
