/*
 * Fills ApplyLeaveDetailFragment's leave-balance views from a successful response whose
 * employeeHoliday field holds an EmployeeHoliday as JSON text. The annual, last-year, personal and
 * sick views show "0" unless the balance is positive. The maternity row is shown only when its
 * entitlement is positive, and then displays the remaining amount as is. The shift-swap view shows
 * "0" only when its balance is negative.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.EmployeeHoliday;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.text.NumberFormat;

 class LeaveBalanceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

     LeaveBalanceCallback(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions options) {
        if (status) {
            JSONObject jsonObject = JSON.parseObject(msg);
            String empHolidayJson = jsonObject.getString("employeeHoliday");
            // Uses locale-default formatting with at most six fraction digits and no forced
            // decimals, so 2.5 prints "2.5" and 3.0 prints "3"; the grouping separator depends on
            // the locale.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(6);
            // Without employeeHoliday nothing is written, so every view keeps its previous text.
            if(empHolidayJson != null) {
                EmployeeHoliday employeeHoliday = JSON.parseObject(empHolidayJson, EmployeeHoliday.class);
                double annualDays = employeeHoliday.getAnnualLeaveDaysSurplus();
                double lastYearDays = employeeHoliday.getAnnualLeaveDaysPastSurplus();
                double casualDays = employeeHoliday.getAbsenceLeaveSurplus();
                double illnessDays = employeeHoliday.getSickLeaveDaysSurplus();
                double gestationCheckDaysRights = employeeHoliday.getGestationCheckDaysRights();
                double gestationCheckDaysSurplus = employeeHoliday.getGestationCheckDaysSurplus();
                double opposedDays = employeeHoliday.getRestLeaveDaysSurplus();
                if(annualDays > 0.0)
                    fragment.annualLeaveLeftView.setText(format.format(annualDays));
                else
                    fragment.annualLeaveLeftView.setText("0");
                if (lastYearDays > 0.0)
                    fragment.lastYearLeaveLeftView.setText(format.format(lastYearDays));
                else
                    fragment.lastYearLeaveLeftView.setText("0");
                if (casualDays > 0.0)
                    fragment.personalLeaveLeftView.setText(format.format(casualDays));
                else
                    fragment.personalLeaveLeftView.setText("0");
                if (illnessDays > 0.0)
                    fragment.sickLeaveLeftView.setText(format.format(illnessDays));
                else
                    fragment.sickLeaveLeftView.setText("0");
                // Visibility follows the entitlement, while the displayed figure is the remaining
                // surplus, not clamped to zero.
                if(gestationCheckDaysRights> 0.0) {
                    fragment.maternityLayout.setVisibility(View.VISIBLE);
                    fragment.maternityLeftView.setText(format.format(gestationCheckDaysSurplus));
                } else {
                    fragment.maternityLayout.setVisibility(View.GONE);
                }
                // A value of 0.0 takes the format branch and prints "0", which matches the other
                // fields; only negative values reach the literal.
                if(opposedDays >= 0.0)
                    fragment.shiftSwapLeftView.setText(format.format(opposedDays));
                else
                    fragment.shiftSwapLeftView.setText("0");

            }
        }
    }
}
