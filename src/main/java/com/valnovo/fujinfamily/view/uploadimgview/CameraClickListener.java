/*
 * Handles a tap on the chooser popup's camera row by asking PermissionManager for camera access
 * and reacting to each of its four outcomes. On either grant outcome it builds an image-capture
 * intent, passes it to the gallery's PhotoCallback with request code 18, and closes the popup. On
 * either denial it only shows a Snackbar anchored to the gallery view.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import com.valnovo.fujinfamily.util.permission.CameraPermissionCallback;
import com.valnovo.fujinfamily.util.permission.PermissionManager;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

class CameraClickListener implements View.OnClickListener {

    /**
     * Anchor view for the Snackbars; showPhotoPopup passes the gallery view itself here.
     */
    final View parent;
    final SystemPhotoGalleryView galleryView;

    CameraClickListener(SystemPhotoGalleryView photoGalleryView, View parent) {
        galleryView = photoGalleryView;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        PermissionManager.getInstance().requestCameraPermission(galleryView.context, new CameraPermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可以用，可用进行存储
                if (galleryView.isSdCardAvailable()) {
                    // The capture goes to the same temp.jpg under external storage that
                    // handleActivityResult compresses and uploads for code 18. If storage is not
                    // mounted, this extra is left out, and that branch then shows a toast instead
                    // of uploading.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(galleryView.context, "com.example.asd.fileprovider", new File(Environment
                                    .getExternalStorageDirectory(),
                                    "temp.jpg")));
                }
                // Request code 18 selects the camera branch of handleActivityResult.
                galleryView.photoCallback.onLaunchIntent(intent, 18);

                galleryView.popupWindow.dismiss();
                galleryView.popupLayout.clearAnimation();
            }

            @Override
            public void onRequestGranted() {
                // Repeats the onGranted steps exactly, so both grant outcomes launch the camera
                // the same way.
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可以用，可用进行存储
                if (galleryView.isSdCardAvailable()) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(galleryView.context, "com.example.asd.fileprovider", new File(Environment
                                    .getExternalStorageDirectory(),
                                    "temp.jpg")));
                }
                galleryView.photoCallback.onLaunchIntent(intent, 18);

                galleryView.popupWindow.dismiss();
                galleryView.popupLayout.clearAnimation();
            }

            @Override
            public void onDeniedForever() {
                Snackbar.make(parent, "獲取相機權限已永久被禁止", Snackbar.LENGTH_SHORT)
                        .setAction("設置", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens this app's system details page, addressed by a package
                                // URI, where the camera permission can be turned back on by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", galleryView.context.getPackageName(), null);
                                intent.setData(uri);
                                galleryView.context.startActivity(intent);
                            }
                        })
                        .show();
            }

            @Override
            public void onDenied() {
                // The 確定 action has an empty handler and only gives the user a button that
                // dismisses the Snackbar.
                Snackbar.make(parent, "獲取相機權限被拒絕", Snackbar.LENGTH_SHORT).setAction("確定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
            }
        });
    }
}
