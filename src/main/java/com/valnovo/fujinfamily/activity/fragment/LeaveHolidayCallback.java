/*
 * Fills the leave fragment's balance table from an asynchronous reply. On success, the nested
 * "employeeHoliday" string is parsed into an EmployeeHoliday. Ten figures, in rights/surplus pairs
 * for annual, absence, sick, past-year annual and the C11 count, each go into their own text view.
 * The value -1 is shown as "無" instead of a number. A missing employeeHoliday key or a failed
 * request leaves every view unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.EmployeeHoliday;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.text.NumberFormat;

class LeaveHolidayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final LeaveFragment fragment;

    LeaveHolidayCallback(LeaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject object = JSON.parseObject(s);
            String employeeHolidayStr = object.getString("employeeHoliday");
            // NumberFormat.getInstance follows the device locale for grouping and the decimal
            // mark. Up to six fraction digits are kept and trailing zeros are dropped. For
            // example, 7.5 shows "7.5", 10.0 shows "10", and 1234.25 shows "1,234.25" in an
            // English locale.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(6);
            if (employeeHolidayStr != null) {
                // The figure arrives as a JSON string inside the reply, so it is parsed a second
                // time into the bean.
                EmployeeHoliday employeeHoliday = JSON.parseObject(employeeHolidayStr, EmployeeHoliday.class);
                double annualLeaveDaysRights = employeeHoliday.getAnnualLeaveDaysRights();
                double annualLeaveDaysSurplus = employeeHoliday.getAnnualLeaveDaysSurplus();
                double absenceLeaveRights = employeeHoliday.getAbsenceLeaveRights();
                double absenceLeaveSurplus = employeeHoliday.getAbsenceLeaveSurplus();
                double sickLeaveDaysRights = employeeHoliday.getSickLeaveDaysRights();
                double sickLeaveDaysSurplus = employeeHoliday.getSickLeaveDaysSurplus();
                double annualLeaveDaysPastRights = employeeHoliday.getAnnualLeaveDaysPastRights();
                double annualLeaveDaysPastSurplus = employeeHoliday.getAnnualLeaveDaysPastSurplus();
                double getYearC11NumRights = employeeHoliday.getGetYearC11NumRights();
                double getYearC11NumSurplus = employeeHoliday.getGetYearC11NumSurplus();

                // Only an exact -1 counts as the "none" marker. Every other value is formatted, so
                // 0 shows "0" and -2 shows "-2". Each figure is checked on its own, so one marker
                // never hides the others.
                if (annualLeaveDaysRights != -1) {
                    fragment.annualLeaveDaysRightsText.setText(nf.format(annualLeaveDaysRights));
                } else {
                    fragment.annualLeaveDaysRightsText.setText("無");
                }
                if (annualLeaveDaysSurplus != -1) {
                    fragment.annualLeaveDaysSurplusText.setText(nf.format(annualLeaveDaysSurplus));
                } else {
                    fragment.annualLeaveDaysSurplusText.setText("無");
                }
                if (absenceLeaveRights != -1) {
                    fragment.absenceLeaveRightsText.setText(nf.format(absenceLeaveRights));
                } else {
                    fragment.absenceLeaveRightsText.setText("無");
                }
                if (absenceLeaveSurplus != -1) {
                    fragment.absenceLeaveSurplusText.setText(nf.format(absenceLeaveSurplus));
                } else {
                    fragment.absenceLeaveSurplusText.setText("無");
                }
                if (sickLeaveDaysRights != -1) {
                    fragment.sickLeaveDaysRightsText.setText(nf.format(sickLeaveDaysRights));
                } else {
                    fragment.sickLeaveDaysRightsText.setText("無");
                }
                if (sickLeaveDaysSurplus != -1) {
                    fragment.sickLeaveDaysSurplusText.setText(nf.format(sickLeaveDaysSurplus));
                } else {
                    fragment.sickLeaveDaysSurplusText.setText("無");
                }
                if (annualLeaveDaysPastRights != -1) {
                    fragment.annualLeaveDaysPastRightsText.setText(nf.format(annualLeaveDaysPastRights));
                } else {
                    fragment.annualLeaveDaysPastRightsText.setText("無");
                }
                if (annualLeaveDaysPastSurplus != -1) {
                    fragment.annualLeaveDaysPastSurplusText.setText(nf.format(annualLeaveDaysPastSurplus));
                } else {
                    fragment.annualLeaveDaysPastSurplusText.setText("無");
                }
                if (getYearC11NumRights != -1) {
                    fragment.getYearC11NumRightsText.setText(nf.format(getYearC11NumRights));
                } else {
                    fragment.getYearC11NumRightsText.setText("無");
                }
                if (getYearC11NumSurplus != -1) {
                    fragment.getYearC11NumSurplusText.setText(nf.format(getYearC11NumSurplus));
                } else {
                    fragment.getYearC11NumSurplusText.setText("無");
                }
            }
        }
    }
}
