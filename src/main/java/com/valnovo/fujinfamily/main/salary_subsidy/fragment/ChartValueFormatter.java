/*
 * Formats chart point values with exactly two decimals plus trailing spaces. For example, 3.456
 * becomes "3.46      ". The fragment passed to the constructor is not kept.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

class ChartValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {
    ChartValueFormatter(SalaryReportsFormFragment fragment) {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        return new DecimalFormat("0.00").format(value) + "      ";
    }
}
