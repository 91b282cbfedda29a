/*
 * Handles the camera permission answer for an UploadPicture. Whether the permission was just
 * granted or already held, it starts the system capture activity with request code 18 and a
 * FileProvider URI for temp.jpg in external storage, the file UploadPicture reads back under that
 * same code. A permanent denial shows a dialog whose settings button is a SettingsClickListener,
 * and a plain denial shows a toast.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valnovo.fujinfamily.util.permission.CameraPermissionCallback;
import com.valnovo.fujinfamily.view.CustomDialog;

import java.io.File;

class PermissionCallback implements CameraPermissionCallback {
    final UploadPicture picture;

    PermissionCallback(UploadPicture picture) {
        this.picture = picture;
    }

    @Override
    public void onGranted() {
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The picture's Context must be an Activity for the launch below, and getUriForFile throws
        // unless this authority string matches a declared FileProvider.
        Uri uri = FileProvider.getUriForFile(this.picture.context, "com.example.asd.fileprovider", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        captureIntent.putExtra("output", uri);
        ((Activity) this.picture.context).startActivityForResult(captureIntent, 18);
    }

    @Override
    public void onAlreadyGranted() {
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri = FileProvider.getUriForFile(this.picture.context, "com.example.asd.fileprovider", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        captureIntent.putExtra("output", uri);
        ((Activity) this.picture.context).startActivityForResult(captureIntent, 18);
    }

    @Override
    public void onDeniedForever() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.picture.context);
        builder.setTitle("提示").setMessage("   獲取相機權限已永久被禁止！").setNegativeButton("設置", new SettingsClickListener(this));
        builder.create().show();
    }

    @Override
    public void onDenied() {
        Toast.makeText(this.picture.context, "獲取相機權限被拒絕", Toast.LENGTH_SHORT).show();
    }
}
