/*
 * Launches the file-picking intent that FileAdapter hands over from InReApplyJobActivity, after
 * first storing its request code in the activity's scanRequestCode field.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;

import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;

/**
 * @ClassName: InReApplyFileResultListener
 */
class InReApplyFileResultListener implements FileAdapter.ResultLauncher{

    private final InReApplyJobActivity activity;

    InReApplyFileResultListener(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void launch(Intent intent, Integer requestCode) {
        // Stored before launching, so the field always holds the code of the latest request.
        activity.scanRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }
}
