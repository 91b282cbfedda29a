/*
 * Click handler for the settings button of the permanent-denial dialog: opens this app's details
 * page in system settings, taking the package name and the Activity from the UploadPicture reached
 * through the callback.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SettingsClickListener implements DialogInterface.OnClickListener {

    final PermissionCallback callback;

    SettingsClickListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.callback.picture.context.getPackageName(), (String)null));
        ((Activity) this.callback.picture.context).startActivity(intent);
    }
}
