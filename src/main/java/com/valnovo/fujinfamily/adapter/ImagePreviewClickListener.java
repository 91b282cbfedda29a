/*
 * Opens a full-screen preview of a tapped FileBean. Entries typed "document" are ignored.
 * Otherwise popwindow_image is inflated, the image is loaded from the base download URL plus the
 * file path, and the view is shown centered in a PopupWindow with a half_trans background and the
 * smalltobig animation. Tapping the image dismisses the popup through PopupDismissClickListener3.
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

class ImagePreviewClickListener implements android.view.View.OnClickListener  {

    final CommetImageAdapter adapter;
    final FileBean fileBean;

    ImagePreviewClickListener(CommetImageAdapter adapter, FileBean fileBean) {
        this.adapter = adapter;
        this.fileBean = fileBean;
    }

    @Override
    public void onClick(View v) {
        final CommetImageAdapter reference = adapter;
        final FileBean fb = fileBean;
        // Documents have no image to show, so the click does nothing for them.
        if ("document".equals(fb.getFileType()))
            return;

        LayoutInflater layoutInflater = LayoutInflater.from(reference.context);
        // Inflated with no parent because it becomes the popup's content; its size comes from
        // setWidth and setHeight below.
        View contentView = layoutInflater.inflate(R.layout.popwindow_image,null,false);
        PopupWindow popupWindow = new PopupWindow(contentView);
        String imgUrl = fb.getFilePath();
        ImageView preImg = contentView.findViewById(R.id.pop_image);
        Glide.with(reference.context).load(Urls.base.getBaseDownloadUrl() + imgUrl).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(preImg);
        preImg.setOnClickListener(new PopupDismissClickListener3(reference, popupWindow));
        Animation animation = AnimationUtils.loadAnimation(reference.context, R.anim.smalltobig);
        contentView.setAnimation(animation);
        // MATCH_PARENT in both directions makes the half_trans background cover the whole screen
        // behind the image.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With focus and a background drawable, the popup receives the back key and can be
        // dismissed by touches outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(reference.context.getResources().getColor(R.color.half_trans));
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.update();

        // The clicked view serves only as the anchor that supplies the window; zero offsets keep
        // the image centered.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
