/*
 * On click, starts the camera through UploadPicture.openCamera and then dismisses the supplied
 * dialog, in the same order as ClearMarkClickListener does for the album.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.app.AlertDialog;
import android.view.View;

class SetMarkClickListener implements View.OnClickListener {
    final UploadPicture picture;
    final AlertDialog dialog;

    SetMarkClickListener(UploadPicture uploadPicture, AlertDialog alertDialog) {
        picture = uploadPicture;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        picture.openCamera();
        dialog.dismiss();
    }
}
