/*
 * Receives a face frame from the camera and checks for the logged-in employee's reference badge
 * image in the app's private storage. If it is there, the compressed capture and that image are
 * uploaded together for a server-side match, and ArcFaceMatchCallback reports the outcome. If it
 * is not there, the user is told to restart and the activity closes. Both files are placed in the
 * activity's captureFiles array: slot 0 holds the new frame and slot 1 the stored image.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.main.workAttendance.activity.face.CameraView;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

class ArcFaceSignCaptureCallback implements CameraView.CameraCallback {
    final ArcFaceSignActivity activity;

    ArcFaceSignCaptureCallback(ArcFaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptured(Bitmap faceBitmap) {
        activity.faceBitmap = faceBitmap;
        String empNo = UserSession.loadLoginUser(MainActivity.instance).getEmpNo();
        // The reference image path is the private "img" directory plus /face/<empNo>.jpg, so
        // employee 1234 maps to .../face/1234.jpg.
        String imagePath = activity.getDir("img", Context.MODE_PRIVATE).getAbsolutePath() + "/face/";
        File file2 = new File(CommonUtil.concat(imagePath, empNo, ".jpg"));
        if (file2.exists()) {
            // maxWidth and maxHeight are static fields, so these bounds stay set for any later
            // compress call that reads them, not only this one.
            ImageCompressor.maxWidth = 190;
            ImageCompressor.maxHeight = 110;
            activity.captureFiles[0] = ImageCompressor.compress(activity.faceBitmap);
            activity.captureFiles[1] = file2;
            String token = CommonHttpUtil.getToken(activity);
            // The form carries mark=1 along with the two files and the session token taken from
            // the activity.
            HashMap params = CommonUtil.mapOf("mark", "1");
            UploadRequest request = new UploadRequest(com.valnovo.fujinfamily.bean.Urls.server("http://203.0.113.10/app/hr/empManualSign_testArcFaceMatch.action"),
                    activity.captureFiles, params, token, new ArcFaceMatchCallback(activity));
            FileUploadUtil.startUpload(activity, request);
        } else {
            // No match can run without the reference file, so confirming this dialog finishes the
            // activity instead of restarting the preview.
            new AlertDialog.Builder(Objects.requireNonNull(activity)).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("溫馨提示").setCancelable(false)
                    .setMessage("您廠牌圖片未檢測到，請退出示範應用重新運行再試！")
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    }).show();
        }
    }
}
