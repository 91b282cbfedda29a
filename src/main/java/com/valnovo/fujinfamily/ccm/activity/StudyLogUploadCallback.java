/*
 * Last step of a video study log update. When the server accepts the merged log, this makes a new
 * StudyLogUploader and has it upload by the file's id. On failure it shows a short toast with the
 * reply text.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.widget.Toast;

import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.service.studylog.StudyLogUploader;

final class StudyLogUploadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final VideoPlayActivity activity;
    final FileInfo fileInfo;

    StudyLogUploadCallback(VideoPlayActivity activity, FileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void callback(boolean result, String perResult, HttpJsonAsyncOptions options) {
        if (result) {
            // Each success replaces whatever uploader activity.studyLogUploader held before.
            activity.studyLogUploader = new StudyLogUploader(activity.getBaseContext());
            activity.studyLogUploader.upload(fileInfo.getFileInfoId());
        } else {
            Toast.makeText(activity.getApplicationContext(), "學識統計失敗" + perResult, Toast.LENGTH_SHORT).show();
        }
    }
}
