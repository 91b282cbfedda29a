/*
 * Handles each frame delivered by the camera view during face sign-in. It first makes sure a
 * reference face is known for the logged-in employee, using the stored preference or else the
 * badge photo on disk. It then gathers three consecutive captures as Base64 text in the activity's
 * faceImages slots, asking the camera for another picture after each of the first two. Once the
 * third slot is filled, it posts all three frames as one JSON array to the liveness service and
 * passes the reply to LivenessCheckCallback. All progress is kept on the activity (base64Image,
 * faceImages, checkedHint, cameraView), not in this object.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.workAttendance.activity.face.CameraView;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressUtil;

import java.io.File;
import java.util.Objects;

class FaceCaptureCallback2 implements CameraView.CameraCallback {
    /**
     * Screen whose fields this callback fills and whose camera it triggers; the slot counter lives
     * entirely in activity.faceImages.
     */
    final FaceSignActivity activity;

    FaceCaptureCallback2(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        // Compressed bytes are Base64-encoded just below, which is the form each image field of
        // the liveness request carries.
        byte[] img = ImageCompressUtil.bitmapToBytes(bitmap);
        String empNo = UserSession.loadLoginUser(MainActivity.instance).getEmpNo();
        // The reference face is keyed by employee number plus _face, the same key
        // FaceSignResultCallback overwrites after a successful sign-in.
        activity.base64Image = AppPrefs.getString2(MainActivity.instance, empNo + "_face");
        String encodeToString = Base64.encodeToString(img, Base64.DEFAULT);

        // Null, empty and the literal {} all count as no stored face, so the badge photo is tried
        // instead.
        if (activity.base64Image == null || activity.base64Image.equals("") || activity.base64Image.equals("{}")) {
            // The badge photo is looked for at the app-private img directory plus
            // /face/<empNo>.jpg; for example, employee A123 maps to .../face/A123.jpg.
            String path = activity.getDir("img", Context.MODE_PRIVATE).getAbsolutePath() + "/face/";
            File file = new File(path + empNo + ".jpg");
            if (!file.exists()) {
                // With neither source there is nothing to compare against. A non-cancelable dialog
                // appears whose only button closes the activity, and this frame is dropped.
                new AlertDialog.Builder(Objects.requireNonNull(activity))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示").setCancelable(false).setMessage("您廠牌圖片未檢測到，請退出示例應用重新運行再試！")
                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }

                        }).show();
                return;
            }
            // No stored face image yet: build one from the badge photo
            String absolutePath = file.getAbsolutePath();
            String faceKey = empNo + "_face";
            String faceImg = AppPrefs.getString2(MainActivity.instance, faceKey);
            if (faceImg == null || faceImg.equals("") || faceImg.equals("{}")) {
                try {
                    // The decoded photo is scaled to 110 by 190 and encoded, then cached under the
                    // same key so later captures skip the decode. If decoding or scaling throws,
                    // faceImg keeps the value read from the preferences.
                    faceImg = ImageCompressUtil.bitmapToBase64(ImageCompressUtil.scaleBitmap(BitmapFactory.decodeFile(absolutePath),
                            110.0F, 190.0F));
                    AppPrefs.putString2(MainActivity.instance, faceKey, faceImg);
                } catch (Exception e) {
                    // keep the value read from the preferences
                }
            }
            activity.base64Image = faceImg;
        }

        // An empty encoding stores nothing and just requests another picture.
        if (encodeToString == null || encodeToString.equals("")) {
            activity.cameraView.takePicture();
            return;
        } else {
            // Prompts the user to blink while the remaining frames are taken.
            activity.checkedHint.setText("請眨眨眼睛");
        }

        // collect three frames, then send them for the liveness check
        if (activity.faceImages[0] == null) {
            // The first empty slot wins: capture one fills slot 0, capture two fills slot 1, and
            // capture three fills slot 2 and sends the request. While all three slots are full,
            // this chain does nothing.
            activity.faceImages[0] =
                    encodeToString;
            activity.cameraView.takePicture();
        } else if (activity.faceImages[1] == null) {
            activity.faceImages[1] =
                    encodeToString;
            activity.cameraView.takePicture();
        } else if (activity.faceImages[2] == null) {
            // The hint is cleared and no further picture is requested, so capturing stops until
            // the slots are emptied again.
            activity.checkedHint.setText("");
            activity.faceImages[2] = encodeToString;
            // The access token is appended as a query parameter, and the combined address is
            // passed through Urls.server before use.
            String livenessUrl = com.valnovo.fujinfamily.bean.Urls.server(new StringBuilder("https://aip.baidubce.com/rest/2.0/face/v3/faceverify?access_token=").append(activity.accessToken).toString());

            // Each object carries one frame as BASE64 with the same face_field list; the array
            // order follows the capture order.
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = new JSONObject();
            jsonObject1.put("image_type", "BASE64");
            jsonObject1.put("face_field", "age,beauty,expression");
            jsonObject1.put("image", activity.faceImages[0]);

            jsonObject2.put("image_type", "BASE64");
            jsonObject2.put("face_field", "age,beauty,expression");
            jsonObject2.put("image", activity.faceImages[1]);

            jsonObject3.put("image_type", "BASE64");
            jsonObject3.put("face_field", "age,beauty,expression");
            jsonObject3.put("image", activity.faceImages[2]);
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(jsonObject1);
            jsonArray.add(jsonObject2);
            jsonArray.add(jsonObject3);

            // Runs asynchronously with a progress message. The reply is handled entirely by
            // LivenessCheckCallback, which either proceeds to face matching or starts over.
            HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(true, "真人檢測...",
                    livenessUrl, jsonArray,
                    new LivenessCheckCallback(activity)));
        }
    }
}
