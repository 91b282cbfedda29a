package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

class ChartValueFormatter implements b.b.a.a.b.f {
    ChartValueFormatter(SalaryReportsFormFragment fragment) {
    }

    @Override
    public String a(float value, Entry entry, int dataSetIndex, b.b.a.a.g.h viewPortHandler) {
        // Two decimals plus six trailing spaces, e.g. 3.14159 gives "3.14      ".
        return new DecimalFormat("0.00").format(value) + "      ";
    }
}
