/*
 * Shows a tapped refund attachment full-screen in a popup, and does nothing when its type is
 * "document". Glide loads the image from the download base URL plus the file path. The popup
 * covers the screen over a half-transparent background, and tapping the image dismisses it through
 * PopupDismissClickListener2.
 */
package com.valnovo.fujinfamily.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

class WaresImagePreviewClickListener implements View.OnClickListener {
    final RefundImageAdapter adapter;
    final FileBean bean;

    WaresImagePreviewClickListener(RefundImageAdapter adapter, FileBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        RefundImageAdapter refundImageAdapter = adapter;
        FileBean fileBean = bean;
        // The constant comes first, so a null type is treated as an image instead of throwing.
        if (!"document".equals(fileBean.getType())) {
            View contentView = LayoutInflater.from(refundImageAdapter.context).inflate(R.layout.popwindow_image, null);
            // A popup built from a content view alone has zero width and height, which is why both
            // are set to MATCH_PARENT before it is shown.
            PopupWindow popupWindow = new PopupWindow(contentView);
            String realUrl = fileBean.getPath();
            ImageView imageView = (ImageView) contentView.findViewById(R.id.pop_image);
            com.bumptech.glide.Glide.with(refundImageAdapter.context)
                    .load(Urls.base.getBaseDownloadUrl() + realUrl).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(imageView);
            imageView.setOnClickListener(new PopupDismissClickListener2(refundImageAdapter, popupWindow));
            contentView.setAnimation(AnimationUtils.loadAnimation(refundImageAdapter.context, R.anim.smalltobig));
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            // Focusable lets the popup take key events such as back, and on older platforms
            // outside-touch dismissal also relies on the background drawable set below.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(refundImageAdapter.context.getResources().getColor(R.color.half_trans)));
            popupWindow.update();
            // Shown centred in the window of the clicked view with no offset.
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
