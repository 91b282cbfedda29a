/*
 * Loads a PDF file's study progress from a server reply into PDFViewActivity. On success with a
 * "file" object, it replaces activity.fileInfo and copies its study rate and length into
 * studyPercent and studyTime. A reply without "file" resets both to zero, and a failed request
 * changes nothing.
 */
package com.valnovo.fujinfamily.ccm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;

final class PdfFileInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PDFViewActivity activity;

    PdfFileInfoCallback(PDFViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String perResult, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject info = JSON.parseObject(perResult);
            String jsFile = info.getString("file");
            if (jsFile != null) {
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                // Replaces the activity's whole object, so ids set earlier on the old fileInfo are
                // not carried over.
                activity.fileInfo = JSON.parseObject(JSON.toJSONString(JSON.parseObject(jsFile)), FileInfo.class);
                activity.studyPercent = activity.fileInfo.getStudyRate();
                // The study length is a long; the cast to int keeps only its low 32 bits.
                activity.studyTime = (int) activity.fileInfo.getStudyLength();

            } else {
                activity.studyPercent = 0;
                activity.studyTime = 0;
            }
        }
    }
}
