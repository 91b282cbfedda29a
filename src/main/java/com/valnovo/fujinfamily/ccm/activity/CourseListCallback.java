/*
 * Handles the reply to a course list request for the PDF viewer. On success it fills in the study
 * log ids of the activity's current file by matching file ids against the returned courseList. On
 * failure it shows a short toast with the reply text appended. It reads and writes
 * activity.fileInfo directly, so that object must be set before the reply arrives.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;

import java.util.List;

final class CourseListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PDFViewActivity activity;

    CourseListCallback(PDFViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String perResult, HttpJsonAsyncOptions options) {
        if (result) {
            // The lookup runs only while either id is still missing; once both are set, later
            // replies leave them as they are.
            if (activity.fileInfo.getUserStuLogId() == null || activity.fileInfo.getUserStuLogDetailId() == null) {
                JSONObject info = JSON.parseObject(perResult);
                JSONArray jsonArray = JSON.parseArray(info.getString("courseList"));
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                if (jsonArray != null) {
                    // Writing the array back to a string lets fastjson bind each element to
                    // FileInfo.
                    List<FileInfo> fileInfos = JSON.parseArray(JSON.toJSONString(jsonArray), FileInfo.class);
                    if (fileInfos != null && fileInfos.size() > 0) {
                        for (FileInfo fileInfo : fileInfos) {
                            // Each matching entry overwrites the ids, so if ids repeat, the last
                            // match wins; each list element's id is dereferenced without a null
                            // check.
                            if (fileInfo.getFileInfoId().equals(activity.fileInfo.getFileInfoId())) {
                                activity.fileInfo.setUserStuLogDetailId(fileInfo.getUserStuLogDetailId());
                                activity.fileInfo.setUserStuLogId(fileInfo.getUserStuLogId());
                            }
                        }
                    }
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "學識統計失敗" + perResult, Toast.LENGTH_SHORT).show();
        }
    }
}
