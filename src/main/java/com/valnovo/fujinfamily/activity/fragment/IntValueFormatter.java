/*
 * MPAndroidChart value formatter that shows chart values as whole numbers. The "#" pattern uses
 * DecimalFormat's default HALF_EVEN rounding, so 12.5f becomes "12" and 13.5f becomes "14".
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

class IntValueFormatter implements IValueFormatter {
    IntValueFormatter(PromoterOrderReportsFragment fragment) {
    }

    @Override
    public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler pieChartView) {
        return new DecimalFormat("#").format(v);
    }
}
