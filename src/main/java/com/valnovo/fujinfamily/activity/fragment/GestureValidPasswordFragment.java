package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserHandSecret;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;

/**
 * The "other way" to pass the gesture check: the user's log-in password. The password is
 * encrypted with the server key (queryPk) and checked with validUserPassword; on success the screen
 * finishes with RESULT_OK, and the gesture screen then lets the user register a new gesture.
 */
public class GestureValidPasswordFragment extends Fragment {

    UserHandSecret userHandSecret;
    String handPassword;
    private String empNo;
    private TextView hintView;
    private EditText passwordInput;
    private Button validButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            empNo = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.GestureValidPasswordFragment.emp_no");
        }
        if (empNo == null) {
            empNo = UserSession.getUserNo(getActivity());
        }
        getActivity().setTitle("驗證登錄密碼");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gesture_valid_password, container, false);
        TextView userNoView = (TextView) v.findViewById(R.id.userNoText);
        hintView = (TextView) v.findViewById(R.id.valid_password);
        passwordInput = (EditText) v.findViewById(R.id.userPassInput);
        validButton = (Button) v.findViewById(R.id.validButton);
        userNoView.setText(empNo == null ? "" : empNo);

        validButton.setEnabled(false);
        validButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validPassword();
            }
        });

        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(RequestType.GET, Urls.queryPk.getValue(),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            String pk = JSON.parseObject(result).getString("pk");
                            if (pk != null && pk.length() > 0) {
                                CommonHttpUtil.loadPublicKey(pk);
                                validButton.setEnabled(true);
                                return;
                            }
                        }
                        Toast.makeText(getActivity(), "獲得密鑰異常", Toast.LENGTH_SHORT).show();
                    }
                }));

        String token = CommonHttpUtil.getToken(getActivity());
        if (token != null && token.length() > 0) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("token", token);
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                    Urls.queryFjzjUserHandSecret.getValue(), new HashMap<String, Object>(), null, headers,
                    new GestureHandSecretCallback(this)));
        }
        return v;
    }

    private void validPassword() {
        String password = passwordInput.getText().toString();
        if (password.length() == 0) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userNo", empNo);
        params.put("passwd", AppUtil.escape(CommonHttpUtil.encrypt(password)));
        validButton.setEnabled(false);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "驗證中...", true, RequestType.POST,
                Urls.validUserPassword.getValue(), params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                validButton.setEnabled(true);
                if (!success || getActivity() == null) {
                    return;
                }
                if (JSON.parseObject(result).getBooleanValue("loginSuccess")) {
                    hintView.setText(Html.fromHtml("<font color=\"blue\">密码正确</font>"));
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                    getActivity().finish();
                } else {
                    passwordInput.setText("");
                    hintView.setText(Html.fromHtml("<font color=\"red\">密码错误</font>"));
                    hintView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
                }
            }
        }));
    }
}
