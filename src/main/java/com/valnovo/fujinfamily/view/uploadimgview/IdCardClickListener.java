/*
 * Handles a tap on the chooser popup's ID-card row, which showPhotoPopup wires up only when
 * ID-card recognition is enabled. Once camera permission is granted, it launches IdCardActivity
 * through the gallery's PhotoCallback with request code 20 and closes the popup. Both denial
 * outcomes only show a Snackbar on the gallery view.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.valnovo.fujinfamily.util.permission.CameraPermissionCallback;
import com.valnovo.fujinfamily.util.permission.PermissionManager;
import com.valnovo.fujinfamily.view.uploadimgview.idcard.activity.IdCardActivity;
import com.google.android.material.snackbar.Snackbar;

class IdCardClickListener implements View.OnClickListener {

    final View parent;
    final SystemPhotoGalleryView galleryView;

    IdCardClickListener(SystemPhotoGalleryView photoGalleryView, View parent) {
        galleryView = photoGalleryView;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        PermissionManager.getInstance().requestCameraPermission(galleryView.context, new CameraPermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(galleryView.context, IdCardActivity.class);
                // For code 20, handleActivityResult reads the scanned image path from the "scan"
                // extra, compresses that file and uploads it.
                galleryView.photoCallback.onLaunchIntent(intent, 20);

                galleryView.popupWindow.dismiss();
                galleryView.popupLayout.clearAnimation();
            }

            @Override
            public void onRequestGranted() {
                // Same steps as onGranted, so both grant outcomes behave alike.
                Intent intent = new Intent(galleryView.context, IdCardActivity.class);
                galleryView.photoCallback.onLaunchIntent(intent, 20);

                galleryView.popupWindow.dismiss();
                galleryView.popupLayout.clearAnimation();
            }

            @Override
            public void onDeniedForever() {
                Snackbar.make(parent, "獲取相機權限已永久被禁止", Snackbar.LENGTH_SHORT)
                        .setAction("設置", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Links to this app's system details page so the camera permission
                                // can be re-enabled there.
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
                // The action's empty handler just gives the user a button to dismiss the message.
                Snackbar.make(parent, "獲取相機權限被拒絕", Snackbar.LENGTH_SHORT).setAction("確定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
            }
        });
    }
}
