/*
 * Handles the reply to a face comparison request for FaceSignActivity. The JSON body is parsed,
 * and when error_code is 0 the result score is compared with the activity's matchScore to either
 * submit the sign-in or ask for a rescan. Nonzero codes are turned into a message through an
 * inline code table and shown in a blocking dialog. Transport failures and any exception get the
 * same kind of dialog. Every path except a successful submit ends in
 * FaceSignActivity.resetFaceImages, either at once or when the dialog is confirmed.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.util.Objects;

//人脸识别验证比对
class FaceSignCallback implements  HttpJsonAsyncOptions.HttpJsonOptionsCallback{

    /**
     * The activity supplies the score threshold and receives the outcome; each static helper call
     * below is given this reference.
     */
    final FaceSignActivity signActivity;

    FaceSignCallback(FaceSignActivity signActivity) {
        this.signActivity = signActivity;
    }

    /**
     * Invoked by HttpJsonAsyncOptions when the request ends; success false or null data skip
     * parsing and go straight to the generic failure dialog.
     */
    @Override
    public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
        try{
            // Both conditions are required: a null body with success true still goes to the
            // failure dialog, where the detail then reads "null".
            if (success && data != null) {
                JSONObject jsonObj = JSON.parseObject(data);
                // getInteger returns a boxed value; unboxing it into int means a reply without
                // error_code throws and is reported by the catch block.
                int error_code = jsonObj.getInteger("error_code");
                if (error_code == 0) {
                    JSONObject resObj = jsonObj.getJSONObject("result");
                    float score = resObj.getFloatValue("score");
                    // Strictly greater: with matchScore 80, a score of exactly 80 is rejected and
                    // the user must rescan, while 80.5 submits.
                    if (score > signActivity.matchScore) {
                        //执行登记提交
                        FaceSignActivity.submitFaceSign(signActivity);
                    } else {
                        Toast.makeText(signActivity, "对比相似度太低，请重新扫脸！", Toast.LENGTH_SHORT).show();
                        // This is the same reset the failure dialogs run on confirm, but here it
                        // runs right after the toast without waiting for a click.
                        FaceSignActivity.resetFaceImages(signActivity);
                    }
                } else {
                    // The code is read again as a string because the table below is looked up by
                    // string key.
                    String error_code_str = jsonObj.getString("error_code");
                    // Lenient JSON with unquoted numeric keys and single-quoted values, which
                    // fastjson's default parser accepts; the string is rebuilt and parsed again on
                    // every nonzero reply.
                    String error_code_json = "{4:'集群超限额'," +
                            "6:'没有接口权限'," +
                            "17:'每天流量超限额'," +
                            "18:'QPS超限额'," +
                            "19:'请求总量超限额'," +
                            "100:'无效的access_token参数'," +
                            "110:'Access Token失效'," +
                            "111:'Access token过期'," +
                            "222001:'必要参数未传入'," +
                            "222002:'参数格式错误'," +
                            "222003:'参数格式错误'," +
                            "222004:'参数格式错误'," +
                            "222005:'参数格式错误'," +
                            "222006:'参数格式错误'," +
                            "222007:'参数格式错误'," +
                            "222008:'参数格式错误'," +
                            "222009:'参数格式错误'," +
                            "222010:'参数格式错误'," +
                            "222011:'参数格式错误'," +
                            "222012:'参数格式错误'," +
                            "222013:'参数格式错误'," +
                            "222014:'参数格式错误'," +
                            "222015:'参数格式错误'," +
                            "222016:'参数格式错误'," +
                            "222017:'参数格式错误'," +
                            "222018:'参数格式错误'," +
                            "222019:'参数格式错误'," +
                            "222020:'参数格式错误'," +
                            "222021:'参数格式错误'," +
                            "222022:'参数格式错误'," +
                            "222023:'参数格式错误'," +
                            "222024:'参数格式错误'," +
                            "222025:'参数格式错误'," +
                            "222026:'参数格式错误'," +
                            "222027:'验证码长度错误(最小值大于最大值)'," +
                            "222028:'参数格式错误'," +
                            "222029:'参数格式错误'," +
                            "222030:'参数格式错误'," +
                            "222200:'该接口需使用application/json的格式进行请求'," +
                            "222201:'服务端请求失败'," +
                            "222202:'图片中没有人脸'," +
                            "222203:'无法解析人脸'," +
                            "222204:'从图片的url下载图片失败'," +
                            "222205:'服务端请求失败'," +
                            "222206:'服务端请求失败'," +
                            "222207:'未找到匹配的用户'," +
                            "222208:'图片的数量错误'," +
                            "222209:'face token不存在'," +
                            "222210:'人脸库中用户下的人脸数目超过限制'," +
                            "222300:'人脸图片添加失败'," +
                            "222301:'获取人脸图片失败'," +
                            "222302:'服务端请求失败'," +
                            "222303:'获取人脸图片失败'," +
                            "223100:'操作的用户组不存在'," +
                            "223101:'该用户组已存在'," +
                            "223102:'该用户已存在'," +
                            "223103:'找不到该用户'," +
                            "223104:'group_list包含组数量过多'," +
                            "223105:'该人脸已存在'," +
                            "223106:'该人脸不存在'," +
                            "223110:'uid_list包含数量过多'," +
                            "223111:'目标用户组不存在'," +
                            "223112:'quality_conf格式不正确'," +
                            "223113:'人脸有被遮挡'," +
                            "223114:'人脸模糊'," +
                            "223115:'人脸光照不好'," +
                            "223116:'人脸不完整'," +
                            "223117:'app_list包含app数量过多'," +
                            "223118:'质量控制项错误'," +
                            "223119:'活体控制项错误'," +
                            "223120:'活体检测未通过'," +
                            "223121:'质量检测未通过 左眼遮挡程度过高'," +
                            "223122:'质量检测未通过 右眼遮挡程度过高'," +
                            "223123:'质量检测未通过 左脸遮挡程度过高'," +
                            "223124:'质量检测未通过 右脸遮挡程度过高'," +
                            "223125:'质量检测未通过 下巴遮挡程度过高'," +
                            "223126:'质量检测未通过 鼻子遮挡程度过高'," +
                            "223127:'质量检测未通过 嘴巴遮挡程度过高'," +
                            "222901:'参数校验初始化失败'," +
                            "222902:'参数校验初始化失败'," +
                            "222903:'参数校验初始化失败'," +
                            "222904:'参数校验初始化失败'," +
                            "222905:'接口初始化失败'," +
                            "222906:'接口初始化失败'," +
                            "222907:'缓存处理失败'," +
                            "222908:'缓存处理失败'," +
                            "222909:'缓存处理失败'," +
                            "222910:'数据存储处理失败'," +
                            "222911:'数据存储处理失败'," +
                            "222912:'数据存储处理失败'," +
                            "222913:'接口初始化失败'," +
                            "222914:'接口初始化失败'," +
                            "222915:'后端服务连接失败'," +
                            "222916:'后端服务连接失败'," +
                            "222304:'图片尺寸太大'," +
                            "223128:'正在清理该用户组的数据'," +
                            "222361:'公安服务连接失败'}";
                    JSONObject error_code_jsonObject = JSON.parseObject(error_code_json);
                    // A code absent from the table yields null here, and that null is what
                    // setMessage receives.
                    String error_msg = error_code_jsonObject.getString(error_code_str);

                    // Non-cancelable, so the confirm button is the only way out and
                    // resetFaceImages runs before the user can try again.
                    new AlertDialog.Builder(Objects.requireNonNull(signActivity))
                            .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false)
                            .setMessage(error_msg)
                            .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    FaceSignActivity.resetFaceImages(signActivity);
                                }

                            }).show();
                }
            } else {
                // The raw data string is appended as the detail, so the user sees whatever body or
                // error text the HTTP layer passed, or "null".
                String msg = "人脸比對失敗，請重新再試！\r\n异常信息：" + data;
                new AlertDialog.Builder(Objects.requireNonNull(signActivity))
                        .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false)
                        .setMessage(msg)
                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                FaceSignActivity.resetFaceImages(signActivity);
                            }

                        }).show();
            }
        } catch (Exception e){
            // Reached by parse errors, missing fields and other runtime failures from the branches
            // above; getMessage may be null, giving the text "异常：null".
            String msg = "异常：" + e.getMessage();
            // Same non-cancelable dialog as the other failure paths, so this route also ends in
            // resetFaceImages once confirmed.
            new AlertDialog.Builder(Objects.requireNonNull(signActivity))
                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false)
                    .setMessage(msg)
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            FaceSignActivity.resetFaceImages(signActivity);
                        }

                    }).show();
        }
    }
}
