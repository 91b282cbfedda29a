/*
 * On click, it closes the fragment's zoom popup and clears any animation left on the animated
 * view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final ImageZoomViewFragment fragment;

    DismissClickListener2(ImageZoomViewFragment imageZoomViewFragment) {
        fragment = imageZoomViewFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.zoomWindow.dismiss();
        fragment.animatedView.clearAnimation();
    }
}
