/*
 * Reads the reply's "exceptCount" object and stores, in monthExceptCount, the count for the
 * fragment's current exception type. Only the types "U" and "V" are read; any other type, or a
 * missing object, leaves the value unchanged. On failure, a dialog that cannot be cancelled
 * reports that the query failed, and its button closes the activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.CustomDialog;

class ExceptCountCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CardExceptionApplyBFragment fragment;

    ExceptCountCallback(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {

            JSONObject json = JSON.parseObject(result).getJSONObject("exceptCount");
            if (json != null) {
                String exceptionType = fragment.cardException.getExceptionTypeNo();
                if ("U".equals(exceptionType)) {
                    fragment.monthExceptCount = json.getInteger("U");
                } else if ("V".equals(exceptionType)) {
                    fragment.monthExceptCount = json.getInteger("V");
                }
            }
        } else {
            // A detached fragment has no activity to host the dialog, so the failure is dropped
            // without notice.
            if (fragment.getActivity() == null) {
                return;
            }

            // setCancelOnOut(false) stops a tap outside from closing the dialog, so the only way
            // out is the button that finishes the activity.
            new CustomDialog.Builder(fragment.getActivity()).setTitle("異常信息").setMessage("本月申請次數查詢異常")
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            fragment.getActivity().finish();
                        }
                    }).setCancelOnOut(false).create().show();
        }
    }
}
