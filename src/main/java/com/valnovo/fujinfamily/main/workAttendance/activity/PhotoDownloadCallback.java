/*
 * Shows a downloaded user photo in GuardCaptureActivity's userPhotoView once FileDownloader
 * reports the download finished. Progress reports are ignored, and a failed download leaves the
 * view unchanged.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnovo.fujinfamily.util.FileDownloader;

import java.io.File;

class PhotoDownloadCallback implements FileDownloader.DownloadCallback {

    final GuardCaptureActivity activity;

    PhotoDownloadCallback(GuardCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long downloaded, long total, float progress) {
        // 下载进度回调
    }

    @Override
    public void onComplete(boolean success, String message, File file) {
        if (success) {
            try {
                // Blocks the calling thread for 500 ms before decoding; an interrupt during the
                // wait skips the decode, so the view keeps its previous image.
                Thread.sleep(500);
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                activity.userPhotoView.setImageBitmap(bitmap);
            } catch (InterruptedException e) {
            }

        }

    }


}
