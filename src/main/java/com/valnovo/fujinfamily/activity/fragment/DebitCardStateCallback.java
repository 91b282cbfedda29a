package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Handles the reply to signing (submitting) a saved bank-card change application: the application
 * goes to state "1" and can no longer be saved or signed.
 */
class DebitCardStateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    DebitCardStateCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            fragment.applyStatus = "1";
            CardApplyDetailFragment.updateButtonsByStatus(fragment);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
            }
        } else if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "提交失敗", Toast.LENGTH_SHORT).show();
        }
    }
}
