/*
 * Handles the reply to accepting a request to view private information. On success it toasts a
 * confirmation naming the applicant from authority and turns the row's status view into a disabled
 * "已接受" label. On failure it toasts that the status change failed.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DatingAuthority;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

 class AuthorityAcceptCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgAuthorityMineFragment fragment;
    final DatingAuthority authority;
    final TextView statusView;

     AuthorityAcceptCallback(DatingMsgAuthorityMineFragment fragment, DatingAuthority authority, TextView statusView) {
        this.fragment = fragment;
        this.authority = authority;
        this.statusView = statusView;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions options) {
        if(status) {
            Toast.makeText(fragment.getActivity(), "您已同意" + authority.getApplyEmpName() + "的私密信息查看請求！", Toast.LENGTH_SHORT).show();
            statusView.setText("已接受");
            // Disabling the view stops the same request from being accepted again from this row.
            statusView.setEnabled(false);
            statusView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
        } else {
            Toast.makeText(fragment.getActivity(), "狀態修改失敗！", Toast.LENGTH_SHORT).show();
        }
    }
}
