package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PhotoView.
 *
 * Picture of the image pager: a {@link ZoomImageView} whose zooming is off until
 * {@link #enable()} is called.
 */
public class PhotoView extends ZoomImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZoomEnabled(false);
    }

    /** Turns zooming on. */
    public void enable() {
        setZoomEnabled(true);
    }
}
