package com.valnovo.fujinfamily.view.GildeImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * GlideImageView.
 *
 * ImageView loading its picture from a URL with Glide.
 */
public class GlideImageView extends ImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads url into this view, showing placeholderResId until it arrives or when it fails. */
    public void loadImage(String url, int placeholderResId) {
        Glide.with(getContext()).load(url).placeholder(placeholderResId).error(placeholderResId).into(this);
    }
}
