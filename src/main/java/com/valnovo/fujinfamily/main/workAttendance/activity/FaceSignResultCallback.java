/*
 * Handles the server's answer to the face sign-in request. A failed or null response, a parse
 * error, or a message without the success marker shows a non-cancelable dialog whose button calls
 * FaceSignActivity.resetFaceImages. When the returned errorMessage contains 成功, confirming the
 * dialog saves the first captured frame as the employee's reference face and closes the screen.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.Objects;

class FaceSignResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FaceSignActivity activity;

    FaceSignResultCallback(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        try {
            // Transport failure and a null body share one path; the raw json, possibly null, is
            // appended to the shown text.
            if (!success || json == null) {
                String errorMsg = "人脸识别考勤签卡失敗，請重新再試！\r\n异常信息：" + json;
                new AlertDialog.Builder(Objects.requireNonNull(activity))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示").setCancelable(false).setMessage(errorMsg)
                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                FaceSignActivity.resetFaceImages(activity);
                            }

                        }).show();
            } else {
                JSONObject object = JSON.parseObject(json);
                // The server text is shown as-is, and that same text alone decides success,
                // checked only when the user confirms.
                final String errorMessage = object.getString("errorMessage");
                new AlertDialog.Builder(Objects.requireNonNull(activity))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示").setCancelable(false).setMessage(errorMessage)
                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String empNo = UserSession.loadLoginUser(MainActivity.instance).getEmpNo();
                                // This is a substring test, so any message containing 成功 anywhere
                                // counts as success.
                                if (errorMessage.indexOf("成功") > -1) {
                                    // faceImages[0] replaces the reference stored under
                                    // empNo_face, the key FaceCaptureCallback2 reads, and
                                    // empNo_firstFace is set to the string false.
                                    AppPrefs.putString2(MainActivity.instance, empNo + "_face", activity.faceImages[0]);
                                    AppPrefs.putString2(MainActivity.instance, empNo + "_firstFace", "false");
                                    activity.finish();
                                } else {
                                    FaceSignActivity.resetFaceImages(activity);
                                }
                            }
                        }).show();
            }
        } catch (Exception e) {
            // Any exception, including from JSON parsing, ends here with its message shown and the
            // same reset when confirmed.
            String errorMsg = new StringBuilder("异常：").append(e.getMessage()).toString();
            new AlertDialog.Builder(Objects.requireNonNull(activity))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("溫馨提示").setCancelable(false).setMessage(errorMsg)
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            FaceSignActivity.resetFaceImages(activity);
                        }

                    }).show();
        }
    }
}
