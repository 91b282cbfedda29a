/*
 * On click, opens the album through UploadPicture.openAlbum and then dismisses the dialog it was
 * given, so the dialog closes only after the album request has started.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.app.AlertDialog;
import android.view.View;

class ClearMarkClickListener implements View.OnClickListener {
    final UploadPicture picture;
    final AlertDialog dialog;

    ClearMarkClickListener(UploadPicture uploadPicture, AlertDialog alertDialog) {
        picture = uploadPicture;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        picture.openAlbum();
        dialog.dismiss();
    }
}
