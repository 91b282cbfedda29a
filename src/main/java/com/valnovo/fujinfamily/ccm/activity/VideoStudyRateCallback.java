/*
 * Merges the server's study record for a video with the locally tracked progress and posts the
 * result back. On a successful reply with a "file" object, it copies the server ids onto fileInfo
 * and adds the server study length to the local one, capped at the file size. It keeps the larger
 * study rate and sends these values by POST to updateCoursewareStudyLog with the user's token. The
 * follow-up reply goes to StudyLogUploadCallback, which starts the uploader. A failed reply, or
 * one without "file", does nothing.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

final class VideoStudyRateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final VideoPlayActivity activity;
    final FileInfo fileInfo;

    VideoStudyRateCallback(VideoPlayActivity activity, FileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void callback(boolean result, String perResult, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject info = JSON.parseObject(perResult);
            String jsFile = info.getString("file");
            if (jsFile != null) {
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                FileInfo info1 = JSON.parseObject(jsFile, FileInfo.class);
                if (info1 != null) {
                    // Server ids replace the local ones, so the later update writes to the
                    // server's existing record.
                    fileInfo.setCoursewareListId(info1.getCoursewareListId());
                    fileInfo.setUserStuLogId(info1.getUserStuLogId());
                    fileInfo.setUserStuLogDetailId(info1.getUserStuLogDetailId());
                    long stuLength = info1.getStudyLength();
                    long myLength = fileInfo.getStudyLength();
                    int stuRate = info1.getStudyRate();
                    // For example, server length 120 plus local 45 gives 165; with a file size of
                    // 150, the next lines cap it at 150.
                    long totalLength = stuLength + myLength;
                    fileInfo.setStudyLength(totalLength);
                    if (totalLength > fileInfo.getFileSize())
                        fileInfo.setStudyLength(fileInfo.getFileSize());
                    // The rate never drops: a server rate of 60 against a local 80 keeps 80, while
                    // 90 against 80 takes 90.
                    if (stuRate > fileInfo.getStudyRate())
                        fileInfo.setStudyRate(stuRate);
                    // upload the merged study log
                    HashMap<String, Object> map = new HashMap<>();
                    if (fileInfo == null) {
                        Log.e("DetailFragment", "視頻信息為null");
                    } else {
                        map.put("coursewareNo", fileInfo.getCoursewareNo());
                        // Missing ids are sent as empty strings rather than left out of the map.
                        map.put("coursewareListId", fileInfo.getCoursewareListId() == null ? "" : fileInfo.getCoursewareListId());
                        map.put("stuLogId", fileInfo.getUserStuLogId() == null ? "" : fileInfo.getUserStuLogId());
                        map.put("stuLogDetailId", fileInfo.getUserStuLogDetailId() != null ? fileInfo.getUserStuLogDetailId() : "");
                        map.put("studyTime", fileInfo.getStudyLength());
                        map.put("studyRate", fileInfo.getStudyRate());
                        HttpJsonAsyncOptions.RequestType type = HttpJsonAsyncOptions.RequestType.POST;
                        String url = activity.getString(R.string.updateCoursewareStudyLog);
                        String token = TokenUtil.getToken(activity);
                        // The follow-up callback gets this same fileInfo, so its id is the one the
                        // uploader uses.
                        HttpJsonAsyncTask.create2(activity,
                                new HttpJsonAsyncOptions(type, url, map, null, token,
                                        new StudyLogUploadCallback(activity, fileInfo)));
                    }
                }
            }
        }
    }
}
