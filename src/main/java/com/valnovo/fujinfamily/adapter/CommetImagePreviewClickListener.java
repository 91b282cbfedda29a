/*
 * When a thumbnail is tapped, shows a full-screen popup holding an enlarged copy of the attached
 * image. Glide loads the image from the base download URL joined with the file's path. A sync icon
 * shows while it loads and a fallback drawable shows on error. Tapping the enlarged image closes
 * the popup through PopupDismissClickListener.
 */
package com.valnovo.fujinfamily.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

// Adapter: CommetImageSingleAdapter
// Events: Click
class CommetImagePreviewClickListener implements View.OnClickListener{
    final CommetImageSingleAdapter adapter;
    final FileBean bean;

    CommetImagePreviewClickListener(CommetImageSingleAdapter adapter, FileBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Any file type other than "document", null included, is treated as an image and
        // previewed.
        if (!"document".equals(bean.getFileType())) {
            View popup = LayoutInflater.from(adapter.context).inflate(R.layout.popwindow_image, null);
            final PopupWindow popupWindow = new PopupWindow(popup);
            String imgPath = bean.getFilePath();
            ImageView iv = (ImageView) popup
                    .findViewById(R.id.pop_image);

            // The stored path is appended as is to the base download URL, so it must fit that base
            // without an extra separator.
            String imgLoadUrl = Urls.base.getBaseDownloadUrl() + imgPath;
            Glide.with(adapter.context).load(imgLoadUrl)
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m).into(iv);

            iv.setOnClickListener(new PopupDismissClickListener(adapter, popupWindow));

            Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.smalltobig);
            popup.setAnimation(animation);

            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // With a background drawable set, outside touches and focus let a touch outside or the
            // back key close the popup.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // The half-transparent colour fills the whole screen behind the image.
            popupWindow.setBackgroundDrawable(new ColorDrawable(adapter.context
                    .getResources().getColor(R.color.half_trans)));
            popupWindow.update();
            // The tapped view serves only as the anchor for its window, and the popup is centred
            // on the screen.
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
