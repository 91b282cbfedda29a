package com.valnovo.fujinfamily.pubModel.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.pubModel.fragment.LoginBundFragment;

/**
 * Links a WeChat account to an app account. Opened by the log-in screen (request 15) when the
 * WeChat user is not linked yet; the extras "headImg" and "userName" are the WeChat portrait URL and
 * nickname. It answers RESULT_OK with "userNo" and "password" of the account that was checked.
 */
public class WeChatLinkActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        args.putString(LoginBundFragment.ARG_HEAD_IMG, getIntent().getStringExtra("headImg"));
        args.putString(LoginBundFragment.ARG_USER_NAME, getIntent().getStringExtra("userName"));
        LoginBundFragment fragment = new LoginBundFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
