package com.valnovo.fujinfamily.util;

import android.content.Context;

/**
 * Util.PxUtil: converts density-independent pixels to screen pixels.
 */
public class PxUtil {

    public static int dp2Pix(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
