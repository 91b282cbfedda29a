package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.EmployeeHoliday;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Stores the remaining leave balances of the "employeeHoliday" reply on the leave form.
 */
class QueryHolidayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    QueryHolidayCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions options) {
        if (status) {
            JSONObject jsonObject = JSON.parseObject(msg);
            String empHolidayJson = jsonObject.getString("employeeHoliday");
            if (empHolidayJson != null) {
                EmployeeHoliday employeeHoliday = JSON.parseObject(empHolidayJson, EmployeeHoliday.class);
                fragment.annualLeaveRemain = employeeHoliday.getAnnualLeaveDaysSurplus();
                fragment.pastAnnualLeaveRemain = employeeHoliday.getAnnualLeaveDaysPastSurplus();
                fragment.personalLeaveRemain = employeeHoliday.getAbsenceLeaveSurplus();
                fragment.remainDaysX = employeeHoliday.getSickLeaveDaysSurplus();
                fragment.maternityLeaveVisible = employeeHoliday.getGestationCheckDaysRights();
                fragment.maternityLeaveRemain = employeeHoliday.getGestationCheckDaysSurplus();
                fragment.compensatoryLeaveRemain = employeeHoliday.getRestLeaveDaysSurplus();
                fragment.childcareLeaveRemain = employeeHoliday.getGetYearC11NumSurplus();
                fragment.childcareBusLeaveRemain = employeeHoliday.getGetYearC12NumSurplus();
            }
        }
    }
}
