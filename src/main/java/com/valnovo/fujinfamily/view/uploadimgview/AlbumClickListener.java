/*
 * Handles a tap on the chooser popup's album row by launching SystemPhotoGalleryParentActivity
 * through the gallery's PhotoCallback and then closing the popup.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.content.Intent;
import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final SystemPhotoGalleryView galleryView;

    AlbumClickListener(SystemPhotoGalleryView photoGalleryView) {
        galleryView = photoGalleryView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(galleryView.context, SystemPhotoGalleryParentActivity.class);
        // handleActivityResult reads the picked photos back for request code 17.
        galleryView.photoCallback.onLaunchIntent(intent, 17);
        galleryView.popupLayout.clearAnimation();
        galleryView.popupWindow.dismiss();
    }
}
