/*
 * Caches a downloaded face photo as a Base64 string. After a successful download it opens the
 * file's permissions, waits a second, decodes the bitmap and compresses it with the limits 110 and
 * 190. The result is stored in preferences under imageKey plus _face. The activity's
 * faceDownloader is quit and cancelled whether or not the download succeeded.
 */
package com.valnovo.fujinfamily.activity;

import android.graphics.BitmapFactory;

import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressUtil;

import java.io.File;
import java.io.IOException;

class FaceImageDownloadCallback implements FileDownloader.DownloadCallback {
    final MainActivity activity;
    final String imageKey;

    FaceImageDownloadCallback(MainActivity mainActivity, String imageKey) {
        this.activity = mainActivity;
        this.imageKey = imageKey;
    }

    @Override
    public void onComplete(boolean isSuccess, String error, File file) {
        if (isSuccess) {
            String[] commandLines = new String[]{"chmod", "-R", "644", file.getAbsolutePath()};
            ProcessBuilder processBuilder = new ProcessBuilder(commandLines);
            try {
                processBuilder.start();
            } catch (IOException e) {
            }
            try {
                // The chmod process is not awaited, so this pause gives it time before the file is
                // decoded.
                Thread.sleep(1000L);
                String compress = ImageCompressUtil.toBase64(ImageCompressUtil.compress(BitmapFactory.decodeFile(file.getAbsolutePath()), 110.0f, 190.0f));
                AppPrefs.putString2(MainActivity.instance, imageKey + "_face", compress);
            } catch (InterruptedException e) {
            }
        }
        activity.faceDownloader.quit();
        activity.faceDownloader.cancel();
    }

    @Override
    public void onProgress(long downloaded, long total, float rate) {

    }
}
