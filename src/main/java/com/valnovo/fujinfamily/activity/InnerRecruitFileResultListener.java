/*
 * Launches the file-picking intent that FileAdapter hands over from InnerRecruitDetailActivity,
 * after first storing its request code in the activity's fileRequestCode field.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;

import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;

/**
 * @ClassName: InnerRecruitFileResultListener
 */
class InnerRecruitFileResultListener implements FileAdapter.ResultLauncher {

    private final InnerRecruitDetailActivity activity;

    InnerRecruitFileResultListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void launch(Intent intent, Integer requestCode) {
        // Stored before launching, so the field always holds the code of the latest request.
        activity.fileRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }
}
