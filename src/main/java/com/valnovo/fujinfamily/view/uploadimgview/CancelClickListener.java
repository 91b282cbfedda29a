/*
 * Closes the chooser popup and clears its layout's animation when the cancel row is tapped,
 * without launching anything.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SystemPhotoGalleryView galleryView;

    CancelClickListener(SystemPhotoGalleryView photoGalleryView) {
        galleryView = photoGalleryView;
    }

    @Override
    public void onClick(View v) {
        galleryView.popupWindow.dismiss();
        galleryView.popupLayout.clearAnimation();
    }
}
