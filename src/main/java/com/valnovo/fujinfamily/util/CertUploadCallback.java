/*
 * Handles the reply to an upload of certificate photos. On success it parses the JSON body, passes
 * any returned groupNo to the waiting GroupNoCallback and closes the dialog. On failure it shows a
 * short toast and leaves the dialog open.
 */
package com.valnovo.fujinfamily.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

final class CertUploadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CommonHttpUtil.GroupNoCallback groupCallback;
    final AlertDialog dialog;
    final Context context;

    CertUploadCallback(CommonHttpUtil.GroupNoCallback groupCallback, AlertDialog dialog, Context context) {
        this.groupCallback = groupCallback;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject json = JSON.parseObject(result);
            String groupNo = json.getString("groupNo");
            // groupNo is optional in the reply. Without it the callback is skipped, but the dialog
            // is still dismissed below.
            if (groupNo != null) {
                groupCallback.onGroupNo(groupNo);
            }
            dialog.dismiss();
        } else
            Toast.makeText(context, "證件庫圖片上傳失敗！", Toast.LENGTH_SHORT).show();
    }
}
