package com.valnovo.fujinfamily.ccm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView of the ccm video screen. Once the video's own size is known (setVideoWidth /
 * setVideoHeight from the prepared player) it fits the video into the space it is given, keeping the
 * video's aspect ratio.
 */
public class CcmVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public CcmVideoView(Context context) {
        super(context);
    }

    public CcmVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CcmVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
        requestLayout();
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth * height > width * videoHeight) {
            height = width * videoHeight / videoWidth;
        } else if (videoWidth * height < width * videoHeight) {
            width = height * videoWidth / videoHeight;
        }
        setMeasuredDimension(width, height);
    }
}
