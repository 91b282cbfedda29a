package com.valnovo.fujinfamily.pubModel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;
import java.util.Locale;

/**
 * 綁定賬號: shows the WeChat portrait and nickname and asks for the app account and password. The
 * password is encrypted with the server key (queryPk, FetchPasswordCallback enables the button once
 * it is loaded) and checked with validUserPassword; BindLoginCallback hands the account back to
 * the log-in screen.
 */
public class LoginBundFragment extends BaseFragment {

    public static final String ARG_HEAD_IMG = "com.valnovo.fujinfamily.pubModel.fragment.LoginBundFragment.headImg";
    public static final String ARG_USER_NAME = "com.valnovo.fujinfamily.pubModel.fragment.LoginBundFragment.userName";

    Context context;
    Button submitButton;
    private EditText userNoInput;
    private EditText passwordInput;
    private String headImg;
    private String weChatName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        getActivity().setTitle("綁定賬號");
        if (getArguments() != null) {
            headImg = getArguments().getString(ARG_HEAD_IMG);
            weChatName = getArguments().getString(ARG_USER_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_bund, container, false);
        ImageView headImgView = (ImageView) view.findViewById(R.id.weChatHeadImg);
        TextView nameView = (TextView) view.findViewById(R.id.weChatUserName);
        userNoInput = (EditText) view.findViewById(R.id.userNoInput);
        passwordInput = (EditText) view.findViewById(R.id.userPassInput);
        submitButton = (Button) view.findViewById(R.id.bundButton);

        nameView.setText(weChatName == null ? "" : weChatName);
        if (headImg != null && headImg.length() > 0) {
            Glide.with(this).load(headImg).into(headImgView);
        }
        String hisNo = UserSession.getHistoryUserNo();
        if (hisNo != null) {
            userNoInput.setText(hisNo);
        }

        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(RequestType.GET, Urls.queryPk.getValue(),
                new FetchPasswordCallback(this)));
        return view;
    }

    private void bind() {
        String userNo = userNoInput.getText().toString().trim().toUpperCase(Locale.CHINESE);
        String password = passwordInput.getText().toString();
        if (userNo.length() == 0) {
            Toast.makeText(context, "请输入工号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userNo", userNo);
        params.put("passwd", AppUtil.escape(CommonHttpUtil.encrypt(password)));
        submitButton.setEnabled(false);
        submitButton.setText("綁定中...");
        CommonHttpUtil.launch(context, new HttpJsonAsyncOptions(RequestType.POST, Urls.validUserPassword.getValue(),
                params, new BindLoginCallback(this, userNo, password)));
    }
}
