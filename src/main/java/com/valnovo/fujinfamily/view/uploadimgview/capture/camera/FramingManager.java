package com.valnovo.fujinfamily.view.uploadimgview.capture.camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * FramingManager.
 *
 * Position of the ID-card frame on the camera screen: a rectangle with the proportions of an ID
 * card (85.6 mm x 54 mm), centred on the screen, taking 80 % of its width (or of its height when
 * the screen is too low).
 */
public final class FramingManager {

    private static final float CARD_RATIO = 85.6f / 54f;
    private static final float SCREEN_PART = 0.8f;

    private static FramingManager instance;
    private Rect framingRect;

    private FramingManager() {
    }

    public static synchronized FramingManager getInstance() {
        if (instance == null) {
            instance = new FramingManager();
        }
        return instance;
    }

    /** The frame in screen pixels, computed once from the screen size. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            if (screenWidth <= 0 || screenHeight <= 0) {
                return null;
            }
            int width = Math.round(screenWidth * SCREEN_PART);
            int height = Math.round(width / CARD_RATIO);
            if (height > screenHeight * SCREEN_PART) {
                height = Math.round(screenHeight * SCREEN_PART);
                width = Math.round(height * CARD_RATIO);
            }
            int left = (screenWidth - width) / 2;
            int top = (screenHeight - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }
}
