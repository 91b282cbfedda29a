/*
 * Registers a new gesture password in two rounds. The pattern listener keeps the AppUtil.md5 value
 * of the first accepted entry in firstPassword and asks for the pattern again. Only when the
 * second entry's value matches does it post that value to saveFjzjUserHandSecret, with a callback
 * holding this fragment and the value. Too-short patterns and mismatches show a red shaking hint
 * and reset the pad, and a mismatch also clears firstPassword so the next entry counts as a first
 * one again.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.gesture.GesturePointPasswordDrawLine;
import com.valnovo.fujinfamily.view.gesture.GesturePointPasswordView;

import com.valnovo.fujinfamily.util.CommonUtil;

public class GesturePasswordRegisterFragment extends Fragment {

    TextView hintView;
    GesturePointPasswordView gestureView;

    /**
     * Null until the first valid entry; after that it holds the AppUtil.md5 value, never the raw
     * pattern.
     */
    private String firstPassword;

    /**
     * Ends the host activity with RESULT_OK and an empty data intent, so the saved value is not
     * returned in it.
     */
    public void finishWithResult() {
        Intent data = new Intent();
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("新增手勢密碼");
        // Reading arguments here needs a bundle, so a fragment created without arguments throws.
        getArguments().getString("com.valnovo" +
                ".fujinfamily.activity.fragment.GesturePasswordRegisterFragment.emp_no");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gesture_add, container, false);
        hintView = (TextView) root.findViewById(R.id.valid_password);
        ViewGroup gestureContainer = (ViewGroup) root.findViewById(R.id.gesture_view);
        // Of the listener methods, only onSetupFinished has a body.
        gestureView = new GesturePointPasswordView(getActivity(), false, "-1", R.drawable.gesture_password, new
                GesturePointPasswordDrawLine.PasswordListener() {
                    @Override
                    public void onPasswordMatch(String password) {

                    }

                    @Override
                    public void onSetupFinished(final String password) {
                        // The raw pattern goes into the shared static UserSession.empty, and its
                        // length is checked below.
                        UserSession.empty = password;
                        final String password2 = com.bumptech.glide.load.AppUtil.md5(password, 32);
                        // Example: a three-character pattern fails the length test and nothing is
                        // stored, while four or more characters pass.
                        if (password2 == null || UserSession.empty.length() <= 3) {

                            hintView.setText(Html.fromHtml("<font color=\"red\">最少链接4个点, 请重新输入</font>"));
                            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                            hintView.startAnimation(anim);
                            // The pad is reset through showErrorAndReset with 1000.
                            gestureView.showErrorAndReset(1000);
                            return;
                        }
                        // A non-blank firstPassword means this entry is the confirming one.
                        if (firstPassword != null && firstPassword.trim().length() != 0) {
                            // 第二次输入，与第一次比较
                            if (password2.trim().equals(firstPassword)) {
                                if (password2.equals(firstPassword)) {
                                    String baseUrl = Urls.saveFjzjUserHandSecret.getValue();
                                    String url = CommonHttpUtil.getToken(getActivity());

                                    JSONObject json = new JSONObject();
                                    // The body is {"password": value} and there are no query
                                    // parameters.
                                    json.put("password", password2);

                                    HttpJsonAsyncOptions option = new HttpJsonAsyncOptions(true, "保存中。。。", true, RequestType.POST,
                                            baseUrl, null, json, url, new GesturePasswordSaveCallback(GesturePasswordRegisterFragment.this, password2));
                                    HttpJsonAsyncTask.launch(getActivity(), option);
                                }
                            } else {
                                hintView.setText(Html.fromHtml("<font color=\"red\">兩次輸入不一致, 请重新输入</font>"));
                                // Cleared so that the next entry starts a new pair.
                                firstPassword = null;
                                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                                hintView.startAnimation(anim);
                                gestureView.showErrorAndReset(1000);
                            }
                        } else {
                            hintView.setText(Html.fromHtml(CommonUtil.newBuilder("<font " +
                                    " color=\"blue\">").append(getString(R.string.input_repeat_gesture_pass)).append("</font>").toString()));
                            // Stored before the reset so that the next onSetupFinished compares
                            // against it.
                            firstPassword = password2;
                            gestureView.showErrorAndReset(1000);
                        }
                    }

                    @Override
                    public void onPasswordWrong(String password) {

                    }
                });
        gestureView.setParentContainer(gestureContainer);
        return root;
    }

}
