/*
 * Finishes gesture password registration once the server has answered. On failure it shows a toast
 * and leaves the screen open. On success it shows a blue confirmation hint, resets the gesture
 * view, calls finishWithResult and then shows a second toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.text.Html;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class GesturePasswordSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final GesturePasswordRegisterFragment fragment;
    final String password;

    GesturePasswordSaveCallback(GesturePasswordRegisterFragment gesturepasswordregisterfragment, String s) {
        fragment = gesturepasswordregisterfragment;
        password = s;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            Toast.makeText(fragment.getActivity(), "\u4FDD\u5B58\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.hintView.setText(Html.fromHtml("<font color=\"blue\">手势密码设置成功</font>"));
        fragment.gestureView.showErrorAndReset(0L);
        fragment.finishWithResult();
        // This toast uses the fragment's getActivity() after finishWithResult has run.
        Toast.makeText(fragment.getActivity(), "\u4FDD\u5B58\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
    }
}
