/*
 * Receives the JSON result handed to a FileUploadUtil callback and records its affix group number
 * on the shared CommetImageAdapter and on the comment held by the adapter's listener. It then
 * sends a GET to the adapter's query URL for that group, with the user's token, and
 * ImageListCallback2 handles the reply. A null result does nothing.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask.RequestBuilder;

class AffixGroupCallback implements FileUploadUtil.JsonCallback {
    final CommetImageAdapter adapter;

    AffixGroupCallback(CommetImageAdapter commetImageAdapter) {
        this.adapter = commetImageAdapter;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Take over the returned group number unless a different one is already set
            if (this.adapter.imageTag == null || this.adapter.imageTag.equals(jsonObject.getString("affixGroupNo"))) {
                this.adapter.imageTag = jsonObject.getString("affixGroupNo");
                if (this.adapter.listener != null) {
                    ((WaresCommentClickListener2) this.adapter.listener).comment.setImgGroupNo(this.adapter.imageTag);
                }
            }
            // This runs whether or not the returned number was taken over, so a tag that was
            // already set still triggers the query; a null or empty tag skips it.
            if (this.adapter.imageTag != null && !"".equals(this.adapter.imageTag)) {
                Context context = this.adapter.context;
                // RequestBuilder is built from an Activity, so any other context only gets a short
                // toast and no query is sent.
                if (context instanceof Activity) {
                    RequestBuilder builder = new RequestBuilder((Activity) context);
                    builder.get();
                    builder.setUrl(this.adapter.queryUrl);
                    builder.addParam("affixGroupNo", this.adapter.imageTag);
                    builder.showErrorAlert();
                    builder.addToken(CommonHttpUtil.getToken(this.adapter.context));
                    builder.setCallback(new ImageListCallback2(this.adapter));
                    builder.send();
                } else {
                    Toast.makeText(context, "context 必須為Activity", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
