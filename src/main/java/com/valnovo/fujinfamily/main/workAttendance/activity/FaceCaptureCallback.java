/*
 * Turns a captured face bitmap into Base64 and posts it, together with the employee's stored badge
 * photo, to the face-match endpoint. FaceMatchResultCallback handles the reply and may store this
 * capture as the new reference. The reference is read from app preferences under the key
 * <empNo>_face. A missing reference closes the activity, while an empty capture only shows a
 * dialog so the user can scan again.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.workAttendance.activity.face.CameraView;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor;

import java.util.Objects;

class FaceCaptureCallback implements CameraView.CameraCallback {
    final FaceCaptureActivity activity;

    FaceCaptureCallback(FaceCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        // Clears the status text left from any earlier attempt before a new comparison starts.
        activity.statusView.setText("");
        byte[] data = ImageCompressor.toBytes(bitmap);
        String empNo = UserSession.loadLoginUser(MainActivity.instance).getEmpNo();
        // 厂牌照
        String image1 = AppPrefs.getString2(MainActivity.instance, empNo + "_face");
        // Base64.DEFAULT wraps lines every 76 characters, and this exact string is both sent to
        // the server and handed on as the possible new reference.
        String image2 = Base64.encodeToString(data, Base64.DEFAULT);
        // A stored value that is null, empty or the literal "{}" counts as no reference photo.
        if (image1 != null && !image1.equals("") && !image1.equals("{}")) {
            if (image2 != null && !image2.equals("")) {
                RequestType type = RequestType.POST;
                String token = CommonHttpUtil.getToken(activity);
                String url = Urls.faceMatch.getValue();
                JSONObject params = new JSONObject();
                params.put("image1", image1);
                params.put("image2", image2);
                // signType comes from the activity, so the server can tell which kind of sign this
                // comparison is for.
                params.put("signType", activity.signType);
                // The options show a progress message while the comparison runs. image2 goes to
                // the result callback so it can be saved only after the server reports success.
                HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(true, "對比中...", false, type, url, null, params, token,
                        new FaceMatchResultCallback(activity, image2)));
            } else {
                // An empty encoding leaves the activity open; the dialog just dismisses so the
                // user can scan again.
                new AlertDialog.Builder(Objects.requireNonNull(activity)).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示").setMessage("人臉識別失敗，請重新掃臉識別！")
                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            // Without a reference photo the flow cannot continue, so confirming closes the
            // activity.
            new AlertDialog.Builder(Objects.requireNonNull(activity)).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("溫馨提示").setMessage("您未上傳廠牌圖片，請聯繫人資更新廠牌圖片后再試！")
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    }).show();
        }
    }
}
