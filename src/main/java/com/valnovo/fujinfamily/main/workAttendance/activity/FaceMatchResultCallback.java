/*
 * Processes the face-match reply. It copies the raw reply into the activity's intent, shows the
 * server's message, and on confirmation returns RESULT_OK with that intent and closes the
 * activity. When the message contains the success marker, the capture passed in at construction
 * replaces the employee's stored reference image in preferences, so the next comparison uses the
 * latest face. Failed requests and exceptions show a dialog but leave the activity open for
 * another try.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.Objects;

class FaceMatchResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FaceCaptureActivity activity;
    /**
     * Base64 of the capture just compared, not the server reply; the callback parameter named
     * result shadows this field, so it is reached as this.result.
     */
    final String result;

    FaceMatchResultCallback(FaceCaptureActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        Intent intent = activity.getIntent();
        // The raw reply is attached before any parsing, so the intent carries it even when parsing
        // later throws.
        intent.putExtra("result", result);
        try {
            if (isSuccess && result != null) {
                JSONObject object = JSON.parseObject(result);
                // errorMessage holds the text shown to the user whether or not the match passed;
                // success is detected by searching it for a fixed substring.
                String err = object.getString("errorMessage");
                String empNo = UserSession.loadLoginUser(MainActivity.instance).getEmpNo();
                // A successful match replaces the stored reference face image
                if (err.indexOf("成功") > -1) {
                    AppPrefs.putString2(MainActivity.instance, empNo + "_face", this.result);
                }
                intent.putExtra("message", err);
                new AlertDialog.Builder(Objects.requireNonNull(activity)).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示").setMessage(err).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // RESULT_OK is set only on this path; the failure and exception dialogs
                        // just dismiss, so the caller gets no result from them.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }).show();
            } else {
                // A null reply body is appended as the text "null", because string concatenation
                // prints null that way.
                String err = "人脸比對失敗！" + result;
                intent.putExtra("message", err);
                new AlertDialog.Builder(Objects.requireNonNull(activity)).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示").setMessage(err).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        } catch (Exception e) {
            // Any exception in the block, such as a reply that is not valid JSON, ends here; its
            // message is shown and the activity stays open.
            String err = CommonUtil.newBuilder("异常：").append(e.getMessage()).toString();
            new AlertDialog.Builder(Objects.requireNonNull(activity)).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("溫馨提示").setMessage(err).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
