/*
 * Stands in for the PxUtil helper of the app's copy of MaterialCalendarView
 * (com.prolificinteractive.materialcalendarview): dp to pixel conversion.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;

public class PxUtil {

    public static int dp2Pix(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
