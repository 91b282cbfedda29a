/*
 * Handles the logout reply. It first reports the outcome to an optional ValidateCallback. On
 * success it shows a toast, broadcasts zero notice counts under the cczjnoticecount action, clears
 * the saved token and the stored login user, and reloads the person data on MainActivity. If the
 * fragment's activity still exists, it then moves to the login screen. A failed logout only shows
 * a failure toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;

class LogoutCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final GesturePointPasswordFragment fragment;
    final GesturePointPasswordFragment.ValidateCallback callback;

    LogoutCallback(GesturePointPasswordFragment fragment1, GesturePointPasswordFragment.ValidateCallback callback) {
        fragment = fragment1;
        this.callback = callback;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions options) {
        // Runs for both outcomes and before any other work, so the caller hears the result first.
        if (callback != null)
            callback.onValidated(success);
        // The screen may be gone by the time the reply arrives; the session is then cleared through
        // the main screen.
        Context context = fragment.getActivity() != null ? fragment.getActivity() : MainActivity.instance;
        if (success) {
            Toast.makeText(context, "登出成功", Toast.LENGTH_SHORT).show();
            // 清除通知
            Intent noticeCountIntent = new Intent();
            noticeCountIntent.putExtra("totalCountNotice", 0);
            noticeCountIntent.putExtra("totalCountNoticeSign", 0);
            noticeCountIntent.setAction("cczjnoticecount");
            context.sendBroadcast(noticeCountIntent);

            // 清除缓存和用户信息
            CommonHttpUtil.saveToken(context, null);
            // MainActivity.instance is used directly here, so it must be set whenever logout
            // succeeds.
            MainActivity.instance.reloadPerson();
            // An empty LoginUser is saved in place of the old one, rather than null.
            UserSession.saveLoginUser(context, new LoginUser());
            if (fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
                fragment.startActivity(intent);
                // Finishing the current activity removes it from the back stack behind the login
                // screen.
                fragment.getActivity().finish();
            }
        } else {
            Toast.makeText(context, "登出失败", Toast.LENGTH_SHORT).show();
        }
    }
}
