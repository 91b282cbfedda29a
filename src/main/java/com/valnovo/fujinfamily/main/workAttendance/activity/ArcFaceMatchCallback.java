/*
 * Handles the reply to the upload started by ArcFaceSignCaptureCallback. It shows the outcome in a
 * dialog that cannot be cancelled, and confirming it restarts the activity's camera preview so
 * another face can be captured. The activity reference is shared with the capture callback, so
 * both work on the same camera view.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.UploadRequest;

import java.util.Objects;

class ArcFaceMatchCallback implements UploadRequest.UploadCallback {
    final ArcFaceSignActivity activity;

    ArcFaceMatchCallback(ArcFaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String result, UploadRequest request) {
        // On success the body is parsed as JSON, and the message shown is whatever the server put
        // in its "result" field.
        if (isSuccess) {
            JSONObject responseResultT = JSON.parseObject(result);
            String err = responseResultT.getString("result");
            new AlertDialog.Builder(Objects.requireNonNull(activity)).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("运行结果").setCancelable(false)
                    .setMessage(err).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.cameraView.restartPreview();
                }
            }).show();
        } else {
            // Every failed upload gets the same fixed network/server retry text, and the reply
            // body is not shown.
            new AlertDialog.Builder(Objects.requireNonNull(activity)).setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("运行结果").setCancelable(false)
                    .setMessage("网络或服务器错误，请重试").setPositiveButton("確認", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.cameraView.restartPreview();
                }
            }).show();
        }
    }
}
