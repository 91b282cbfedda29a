package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.net.LoadingDialog;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * ccm registration: employee number, name, mobile phone and password (twice), sent as
 * registUserInfo to registSubmitUrl. On success the number and password go back to
 * UserLoginFragment, which logs in with them.
 */
public class RegistFragment extends CcmFragment {

    private static final String PASS_PATTERN = "^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$";

    private EditText userNoInput;
    private EditText empNameInput;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText repeatPasswordInput;
    private TextView validHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("用戶註冊");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regist, container, false);
        userNoInput = (EditText) view.findViewById(R.id.registUserNoInput);
        empNameInput = (EditText) view.findViewById(R.id.registEmpNameInput);
        phoneInput = (EditText) view.findViewById(R.id.registPhoneInput);
        passwordInput = (EditText) view.findViewById(R.id.registPassInput);
        repeatPasswordInput = (EditText) view.findViewById(R.id.registPassRepeatInput);
        validHint = (TextView) view.findViewById(R.id.registValidHint);
        Button submitButton = (Button) view.findViewById(R.id.registSubmitBtn);

        userNoInput.setHint("工號");
        empNameInput.setHint("姓名");
        phoneInput.setHint("手機號");
        passwordInput.setHint("密碼(6-20位)");
        repeatPasswordInput.setHint("重複密碼");
        validHint.setTextColor(getResources().getColor(R.color.red));
        validHint.setText(null);
        submitButton.setText("註    冊");

        userNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText) v;
                    editText.setText(editText.getText().toString().trim().toUpperCase(Locale.CHINA));
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    /** The first rule broken, as the message to show, or null when every field is valid. */
    private String validate(String userNo, String empName, String phone, String password, String repeatPassword) {
        if (userNo.length() == 0) {
            return "工號:不能為空";
        }
        if (!Pattern.matches("^([A-Z]\\d{7,})|(\\d{4,})$", userNo)) {
            return "工號:格式不正確(大寫字母+數字/數字)";
        }
        if (empName.length() == 0) {
            return "姓名:不能為空";
        }
        if (!Pattern.matches("^1\\d{10}$", phone)) {
            return "手機號:格式不正確";
        }
        if (password.length() < 6) {
            return "密碼:長度不能小於6位";
        }
        if (password.length() > 20) {
            return "密碼:長度不能大於20位";
        }
        if (!Pattern.matches(PASS_PATTERN, password)) {
            return "密碼:格式不正確";
        }
        if (Pattern.matches("^[a-z]+$", password) || Pattern.matches("^[A-Z]+$", password) || Pattern.matches("^\\d+$", password)) {
            return "密碼太過簡單(建議:包含數字、字母等)";
        }
        if (!password.equals(repeatPassword)) {
            return "密碼不一致";
        }
        return null;
    }

    private void submit() {
        final String userNo = userNoInput.getText().toString().trim().toUpperCase(Locale.CHINA);
        String empName = empNameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        final String password = passwordInput.getText().toString();
        String repeatPassword = repeatPasswordInput.getText().toString();
        userNoInput.setText(userNo);

        String error = validate(userNo, empName, phone, password, repeatPassword);
        validHint.setText(error);
        if (error != null) {
            return;
        }

        JSONObject jObject = new JSONObject();
        JSONObject userInfo = new JSONObject();
        jObject.put("registUserInfo", userInfo);
        userInfo.put("userNo", userNo);
        userInfo.put("userPassword", password);
        userInfo.put("empNo", userNo);
        userInfo.put("empName", empName);
        userInfo.put("telephone", phone);

        final LoadingDialog loadingDialog = LoadingDialog.show(getActivity(), "提交中...");
        HttpJsonAsyncTask.createForFragment(false, getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.POST, getString(R.string.registSubmitUrl), null,
                jObject.toJSONString(), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        loadingDialog.dismiss();
                        if (!success || getActivity() == null) {
                            return;
                        }
                        JSONObject json = JSON.parseObject(result);
                        if (json.getBooleanValue("registSuccess")) {
                            new AlertDialog.Builder(getActivity()).setTitle("註冊成功").setMessage("註冊成功，請使用新賬號登錄")
                                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.RegistFragment.user_no", userNo);
                                            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.RegistFragment.user_pass", password);
                                            getActivity().setResult(Activity.RESULT_OK, intent);
                                            getActivity().finish();
                                        }
                                    }).setCancelable(false).create().show();
                        } else {
                            new AlertDialog.Builder(getActivity()).setTitle("註冊失敗")
                                    .setMessage(json.getString("errorMessage")).create().show();
                        }
                    }
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
