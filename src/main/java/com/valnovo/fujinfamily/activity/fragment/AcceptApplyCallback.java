/*
 * Handles the reply to a request on a follower's apply entry. On success it shows a toast naming
 * the applicant and turns the given text view into a disabled "accepted" label. On failure it
 * shows an error toast and leaves the view as it was.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DatingFollower;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class AcceptApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgFollowerMineFragment fragment;
    final DatingFollower follower;
    final TextView textView;

    AcceptApplyCallback(DatingMsgFollowerMineFragment datingMsgFragmentFragment, DatingFollower follower, TextView acceptTextView) {
        fragment = datingMsgFragmentFragment;
        this.follower = follower;
        this.textView = acceptTextView;
    }

    @Override
    public void callback(boolean result, String res, HttpJsonAsyncOptions options) {
        if (result) {
            // The applicant name comes from the follower captured at construction, so each row
            // needs its own callback built with that row's follower and text view.
            Toast.makeText(fragment.getActivity(), CommonUtil.newBuilder("您已同意").append(follower.getApplyEmpName()).append("的牽手請求！")
                    .toString(), Toast.LENGTH_SHORT).show();
            textView.setText("已接受");
            textView.setEnabled(false);
            // Disabling the view and switching to the unenabled shape keeps the label from being
            // tapped again and shows it as inactive.
            textView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
        } else {
            Toast.makeText(fragment.getActivity(), "狀態修改失敗！", Toast.LENGTH_SHORT).show();
        }
    }
}
