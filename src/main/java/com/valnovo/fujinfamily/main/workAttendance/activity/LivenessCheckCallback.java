/*
 * Handles the reply to the three-frame liveness request sent by FaceCaptureCallback2. A transport
 * failure, a nonzero error_code or any exception each shows a non-cancelable dialog whose button
 * calls FaceSignActivity.resetFaceImages; a nonzero code is first turned into text through a
 * built-in table. With error_code 0, it reads result.face_liveness. Only if that score is strictly
 * above the activity's liveThreshold does it move on to FaceSignActivity.matchFace; otherwise it
 * shows a toast with the score and resets. No state is kept here beyond the activity reference.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.util.Objects;

class LivenessCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * Activity whose liveThreshold is read and whose static helpers are called; the dialogs and
     * the toast are attached to it.
     */
    final FaceSignActivity activity;

    LivenessCheckCallback(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {

        try {
            // A false success flag or a null body means there is no usable reply. The raw json,
            // possibly null, goes into the message so the user sees what came back.
            if (!success || json == null) {
                String errorMsg = "真人检测失敗，請重新再試！\r\n异常信息：" + json;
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
                // error_code is read as an Integer and unboxed for the comparison, so a reply
                // without that field throws and is handled by the catch block below.
                Integer error_code = object.getInteger("error_code");
                if (error_code != 0) {
                    // The same field is read again as text, because the table lookup uses the
                    // code's string form; for example, 222202 becomes "222202".
                    String errCode = object.getString("error_code");
                    // 百度接口调用异常代码
                    String errorCodeReason = "{4:'\u96c6\u7fa4\u8d85\u9650\u989d',6:'\u6ca1\u6709\u63a5\u53e3\u6743\u9650',17:'\u6bcf\u5929\u6d41\u91cf\u8d85\u9650\u989d',18:'QPS\u8d85\u9650\u989d',19:'\u8bf7\u6c42\u603b\u91cf\u8d85\u9650\u989d',100:'\u65e0\u6548\u7684access_token\u53c2\u6570',110:'Access Token\u5931\u6548',111:'Access token\u8fc7\u671f',222001:'\u5fc5\u8981\u53c2\u6570\u672a\u4f20\u5165',222002:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222003:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222004:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222005:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222006:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222007:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222008:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222009:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222010:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222011:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222012:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222013:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222014:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222015:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222016:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222017:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222018:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222019:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222020:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222021:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222022:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222023:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222024:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222025:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222026:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222027:'\u9a8c\u8bc1\u7801\u957f\u5ea6\u9519\u8bef(\u6700\u5c0f\u503c\u5927\u4e8e\u6700\u5927\u503c)',222028:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222029:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222030:'\u53c2\u6570\u683c\u5f0f\u9519\u8bef',222200:'\u8be5\u63a5\u53e3\u9700\u4f7f\u7528application/json\u7684\u683c\u5f0f\u8fdb\u884c\u8bf7\u6c42',222201:'\u670d\u52a1\u7aef\u8bf7\u6c42\u5931\u8d25',222202:'\u56fe\u7247\u4e2d\u6ca1\u6709\u4eba\u8138',222203:'\u65e0\u6cd5\u89e3\u6790\u4eba\u8138',222204:'\u4ece\u56fe\u7247\u7684url\u4e0b\u8f7d\u56fe\u7247\u5931\u8d25',222205:'\u670d\u52a1\u7aef\u8bf7\u6c42\u5931\u8d25',222206:'\u670d\u52a1\u7aef\u8bf7\u6c42\u5931\u8d25',222207:'\u672a\u627e\u5230\u5339\u914d\u7684\u7528\u6237',222208:'\u56fe\u7247\u7684\u6570\u91cf\u9519\u8bef',222209:'face token\u4e0d\u5b58\u5728',222210:'\u4eba\u8138\u5e93\u4e2d\u7528\u6237\u4e0b\u7684\u4eba\u8138\u6570\u76ee\u8d85\u8fc7\u9650\u5236',222300:'\u4eba\u8138\u56fe\u7247\u6dfb\u52a0\u5931\u8d25',222301:'\u83b7\u53d6\u4eba\u8138\u56fe\u7247\u5931\u8d25',222302:'\u670d\u52a1\u7aef\u8bf7\u6c42\u5931\u8d25',222303:'\u83b7\u53d6\u4eba\u8138\u56fe\u7247\u5931\u8d25',223100:'\u64cd\u4f5c\u7684\u7528\u6237\u7ec4\u4e0d\u5b58\u5728',223101:'\u8be5\u7528\u6237\u7ec4\u5df2\u5b58\u5728',223102:'\u8be5\u7528\u6237\u5df2\u5b58\u5728',223103:'\u627e\u4e0d\u5230\u8be5\u7528\u6237',223104:'group_list\u5305\u542b\u7ec4\u6570\u91cf\u8fc7\u591a',223105:'\u8be5\u4eba\u8138\u5df2\u5b58\u5728',223106:'\u8be5\u4eba\u8138\u4e0d\u5b58\u5728',223110:'uid_list\u5305\u542b\u6570\u91cf\u8fc7\u591a',223111:'\u76ee\u6807\u7528\u6237\u7ec4\u4e0d\u5b58\u5728',223112:'quality_conf\u683c\u5f0f\u4e0d\u6b63\u786e',223113:'\u4eba\u8138\u6709\u88ab\u906e\u6321',223114:'\u4eba\u8138\u6a21\u7cca',223115:'\u4eba\u8138\u5149\u7167\u4e0d\u597d',223116:'\u4eba\u8138\u4e0d\u5b8c\u6574',223117:'app_list\u5305\u542bapp\u6570\u91cf\u8fc7\u591a',223118:'\u8d28\u91cf\u63a7\u5236\u9879\u9519\u8bef',223119:'\u6d3b\u4f53\u63a7\u5236\u9879\u9519\u8bef',223120:'\u6d3b\u4f53\u68c0\u6d4b\u672a\u901a\u8fc7',223121:'\u8d28\u91cf\u68c0\u6d4b\u672a\u901a\u8fc7 \u5de6\u773c\u906e\u6321\u7a0b\u5ea6\u8fc7\u9ad8',223122:'\u8d28\u91cf\u68c0\u6d4b\u672a\u901a\u8fc7 \u53f3\u773c\u906e\u6321\u7a0b\u5ea6\u8fc7\u9ad8',223123:'\u8d28\u91cf\u68c0\u6d4b\u672a\u901a\u8fc7 \u5de6\u8138\u906e\u6321\u7a0b\u5ea6\u8fc7\u9ad8',223124:'\u8d28\u91cf\u68c0\u6d4b\u672a\u901a\u8fc7 \u53f3\u8138\u906e\u6321\u7a0b\u5ea6\u8fc7\u9ad8',223125:'\u8d28\u91cf\u68c0\u6d4b\u672a\u901a\u8fc7 \u4e0b\u5df4\u906e\u6321\u7a0b\u5ea6\u8fc7\u9ad8',223126:'\u8d28\u91cf\u68c0\u6d4b\u672a\u901a\u8fc7 \u9f3b\u5b50\u906e\u6321\u7a0b\u5ea6\u8fc7\u9ad8',223127:'\u8d28\u91cf\u68c0\u6d4b\u672a\u901a\u8fc7 \u5634\u5df4\u906e\u6321\u7a0b\u5ea6\u8fc7\u9ad8',222901:'\u53c2\u6570\u6821\u9a8c\u521d\u59cb\u5316\u5931\u8d25',222902:'\u53c2\u6570\u6821\u9a8c\u521d\u59cb\u5316\u5931\u8d25',222903:'\u53c2\u6570\u6821\u9a8c\u521d\u59cb\u5316\u5931\u8d25',222904:'\u53c2\u6570\u6821\u9a8c\u521d\u59cb\u5316\u5931\u8d25',222905:'\u63a5\u53e3\u521d\u59cb\u5316\u5931\u8d25',222906:'\u63a5\u53e3\u521d\u59cb\u5316\u5931\u8d25',222907:'\u7f13\u5b58\u5904\u7406\u5931\u8d25',222908:'\u7f13\u5b58\u5904\u7406\u5931\u8d25',222909:'\u7f13\u5b58\u5904\u7406\u5931\u8d25',222910:'\u6570\u636e\u5b58\u50a8\u5904\u7406\u5931\u8d25',222911:'\u6570\u636e\u5b58\u50a8\u5904\u7406\u5931\u8d25',222912:'\u6570\u636e\u5b58\u50a8\u5904\u7406\u5931\u8d25',222913:'\u63a5\u53e3\u521d\u59cb\u5316\u5931\u8d25',222914:'\u63a5\u53e3\u521d\u59cb\u5316\u5931\u8d25',222915:'\u540e\u7aef\u670d\u52a1\u8fde\u63a5\u5931\u8d25',222916:'\u540e\u7aef\u670d\u52a1\u8fde\u63a5\u5931\u8d25',222304:'\u56fe\u7247\u5c3a\u5bf8\u592a\u5927',223128:'\u6b63\u5728\u6e05\u7406\u8be5\u7528\u6237\u7ec4\u7684\u6570\u636e',222361:'\u516c\u5b89\u670d\u52a1\u8fde\u63a5\u5931\u8d25'}";
                    // The looked-up text replaces the table string in the same variable and
                    // becomes the dialog message. A code with no entry gives no text to show.
                    errorCodeReason = JSON.parseObject(errorCodeReason).getString(errCode);
                    new AlertDialog.Builder(Objects.requireNonNull(activity))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle("溫馨提示").setCancelable(false).setMessage(errorCodeReason)
                            .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is dismissed first, then control returns to
                                    // FaceSignActivity.resetFaceImages, just as in the other
                                    // failure paths.
                                    dialog.dismiss();
                                    FaceSignActivity.resetFaceImages(activity);
                                }
                            }).show();
                } else {
                    // A reply without a result object makes the next call throw, which lands in
                    // the catch block.
                    JSONObject result = object.getJSONObject("result");
                    // getFloatValue yields 0 when face_liveness is absent, and 0 can never pass
                    // the strict comparison below unless the threshold is negative.
                    float livenessProbability = result.getFloatValue("face_liveness");

                    // The comparison is strict: with a threshold of 0.5, a score of 0.5 is
                    // rejected and 0.51 proceeds to matchFace.
                    if (livenessProbability > activity.liveThreshold) {
                        FaceSignActivity.matchFace(activity);
                    } else {
                        // The score is appended to the toast text; for example, a score of 0.12
                        // ends the message with 0.12, so the user sees how low the attempt scored.
                        String hint = "真人檢測失敗，請重新掃臉識別！" + livenessProbability;
                        Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
                        FaceSignActivity.resetFaceImages(activity);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or field access arrives here. If getMessage() returns
            // null, StringBuilder appends the text null.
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
