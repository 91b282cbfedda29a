package com.valnovo.fujinfamily.activity;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * The recommendation went to sign-off: the caller is told and the form closes.
 */
class SubmitRecommendCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InReApplyJobActivity activity;

    SubmitRecommendCallback(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
            activity.setResult(InReApplyJobActivity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
        }
    }
}
