/*
 * Shows the outcome of a join request on the user info screen. Success hides the join view, sets
 * the text to "是", sets owner.changed and toasts success. Failure sets the text to "否" and toasts
 * failure.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class JoinGuildCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final UserInfoFragment owner;

    JoinGuildCallback(UserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {
            owner.joinUnionView.setVisibility(View.GONE);
            owner.joinDateText.setText("是");
            owner.changed = true;
            Toast.makeText(owner.getActivity(), "加入工會成功", Toast.LENGTH_SHORT).show();
        } else {
            owner.joinDateText.setText("否");
            Toast.makeText(owner.getActivity(), "加入工會失敗", Toast.LENGTH_SHORT).show();
        }
    }
}
