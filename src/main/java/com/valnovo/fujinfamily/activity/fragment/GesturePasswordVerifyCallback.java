/*
 * Builds the gesture-lock check once the user's stored gesture has been fetched. A successful
 * reply supplies "userHandSecret", whose handPwd becomes the expected hash. A new
 * GesturePointPasswordView is created and placed in the fragment's container; its listener hashes
 * each finished gesture and compares it with that hash. A match resets the try count to 5 and
 * finishes the activity with RESULT_OK, while a mismatch decrements remainingTries and, at zero,
 * starts a logout request. When no gesture hash is stored, the register screen opens with request
 * code 3.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.GesturePasswordRegisterActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserHandSecret;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.gesture.GesturePointPasswordDrawLine;
import com.valnovo.fujinfamily.view.gesture.GesturePointPasswordView;

import com.valnovo.fujinfamily.util.CommonUtil;

class GesturePasswordVerifyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final GesturePointPasswordFragment fragment;

    GesturePasswordVerifyCallback(GesturePointPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The nested object goes through a JSON string to bind it to UserHandSecret; a missing
            // key gives a null handSecret, which leaves gesturePassword as it was.
            fragment.handSecret = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("userHandSecret")), UserHandSecret.class);
            jsonObject.getString("isCheck");
            if(fragment.handSecret != null) {
                fragment.gesturePassword = fragment.handSecret.getHandPwd();
            }
            // The view is rebuilt on each successful reply. The listener reads
            // fragment.gesturePassword and remainingTries at gesture time, so later changes to
            // those fields take effect.
            fragment.gestureView = new GesturePointPasswordView(
                    fragment.getActivity(), Boolean.FALSE, "-1", R.drawable.gesture_password,
                    new GesturePointPasswordDrawLine.PasswordListener() {
                        @Override
                        public void onPasswordWrong(String password) {
                        }

                        @Override
                        public void onPasswordMatch(String password) {
                        }

                        // Only onSetupFinished acts; the wrong and match callbacks are empty, so
                        // all checking happens here.
                        @Override
                        public void onSetupFinished(String password) {
                            // A null or whitespace-only gesture shows a dialog saying the password
                            // cannot be empty and costs no try.
                            if (password == null || password.trim().length() == 0) {
                                CommonUtil.showMessage(new AlertDialog.Builder(fragment.getActivity()), "密码不能为空");
                            } else {
                                UserSession.empty = password;
                                String md5Password = AppUtil.md5(password, 32);
                                // The stored value is a hash, so the input is hashed with
                                // AppUtil.md5 and trimmed before comparing; a null gesturePassword
                                // never matches.
                                if (md5Password.trim().equals(fragment.gesturePassword)) {
                                    fragment.validPasswordView.setText(Html.fromHtml("<font color=\"blue\">密码正确</font>"));
                                    fragment.remainingTries = 5;
                                    // 重置手势
                                    fragment.gestureView.showErrorAndReset(0L);
                                    Intent intent = new Intent();
                                    fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                                    fragment.getActivity().finish();
                                } else {
                                    // On a wrong gesture the pattern stays shown as an error for
                                    // 1000 ms before it resets.
                                    fragment.gestureView.showErrorAndReset(1000L);
                                    fragment.validPasswordView.setText(Html.fromHtml("<font color=\"red\">密码错误</font>"));
                                    // Example: with 2 tries left, a wrong gesture leaves 1 and a
                                    // toast says one chance remains. The next wrong gesture
                                    // reaches 0 and sends the logout request instead of that
                                    // toast.
                                    fragment.remainingTries = fragment.remainingTries - 1;
                                    if (fragment.remainingTries <= 0) {
                                        Toast.makeText(fragment.getActivity(), "输入错误次数太多，请重新登录", Toast.LENGTH_SHORT).show();
                                        String token = CommonHttpUtil.getToken(fragment.getActivity());
                                        // Logout sends a GET with the saved token to the logout
                                        // URL; LogoutCallback receives the fragment and null.
                                        HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(RequestType.GET, Urls.logout.getValue(), token,
                                                new LogoutCallback(fragment, null)));
                                    } else {
                                        Toast.makeText(fragment.getActivity(), CommonUtil.newBuilder("输入错误，您还有")
                                                .append(fragment.remainingTries)
                                                .append("次机会").toString(), Toast.LENGTH_SHORT).show();
                                    }
                                    Animation shakeAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake);
                                    fragment.validPasswordView.startAnimation(shakeAnimation);
                                }
                            }
                        }
                    });
            fragment.gestureView.setParentContainer(fragment.gestureContainer);
            // 如果没有手势密码，则进注册
            if (fragment.gesturePassword == null || fragment.gesturePassword.trim().length() == 0) {
                Intent intent = new Intent(fragment.getActivity(), GesturePasswordRegisterActivity.class);
                fragment.startActivityForResult(intent, 3);
            }
        }
    }
}
