/*
 * Sets up the salary month picker from the server's salary date range and starts the first salary
 * load. If either date is blank, the sign button is hidden and nothing else runs. Otherwise the
 * start and end dates set the picker's minimum and maximum and the fragment's stored year and
 * month bounds. The fragment then loads complaints and loads salary for the end month, or for the
 * earliest unsigned month if the server sent one. Month buttons are refreshed through the
 * fragment's handler afterwards. A date that does not match the pattern shows a toast instead.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class SalaryDateRangeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final SalaryFragment salaryFragment;
    SalaryDateRangeCallback(SalaryFragment fragment) {
        salaryFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success){
            JSONObject jo = JSON.parseObject(resultStr);
            String salaryStartDate = jo.getString("salaryStartDate");
            String salaryEndDate = jo.getString("salaryEndDate");
            String minUnsignMonth = jo.getString("minUnsignMonth");
            // Both dates must match this pattern exactly. A mismatch raises ParseException, which
            // the catch below turns into a toast.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
            // A blank start date and a blank end date take the same path: the sign button is
            // hidden and no picker or salary setup happens.
            if((salaryStartDate == null || salaryStartDate.trim().length() == 0)){
                salaryFragment.signBtn.setVisibility(View.GONE); return;
            }
            if(salaryEndDate == null || salaryEndDate.trim().length() == 0){
                salaryFragment.signBtn.setVisibility(View.GONE); return;
            }

            Calendar calendar = Calendar.getInstance(Locale.CHINESE);
            Calendar calendar2 =  Calendar.getInstance(Locale.CHINESE);
            try {
                Date startDate = simpleDateFormat.parse(salaryStartDate);
                Date endDate = simpleDateFormat.parse(salaryEndDate);
                calendar.setTime(startDate);
                calendar2.setTime(endDate);
                if (startDate != null) {
                    salaryFragment.minYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based. minMonth is stored one-based, and each later
                    // use subtracts 1 again.
                    salaryFragment.minMonth = calendar.get(Calendar.MONTH) + 1;
                    //最小日期 日期
                    Calendar cal=Calendar.getInstance();
                    int year = salaryFragment.minYear;
                    int month = salaryFragment.minMonth-1;

                    Calendar lastDayCal = Calendar.getInstance();
                    //先设为1号，避免月份进位
                    lastDayCal.set(Calendar.DAY_OF_MONTH, 1);
                    lastDayCal.set(Calendar.YEAR, salaryFragment.minYear);
                    lastDayCal.set(Calendar.MONTH, salaryFragment.minMonth-1);
                    // The bound day is the month's length minus one. In a 28-day month the bound
                    // falls on day 27, and in a 31-day month on day 30.
                    int day=lastDayCal.getActualMaximum(Calendar.DAY_OF_MONTH)-1;
                    // Only year, month and day are set, so cal keeps the current time of day in
                    // the resulting bound.
                    cal.set(year, month, day);
                    Date salaryMinDate = cal.getTime();
                    salaryFragment.monthPicker.getDatePicker().setMinDate(salaryMinDate.getTime());
                }

                if (endDate != null) {
                    salaryFragment.maxYear = calendar2.get(Calendar.YEAR);
                    salaryFragment.maxMonth = calendar2.get(Calendar.MONTH) + 1;
                    // The selected year and month default to the last salary month. The else
                    // branch below may override them.
                    salaryFragment.year = salaryFragment.maxYear;
                    salaryFragment.month = salaryFragment.maxMonth;
                    //最大日期 日期
                    Calendar cale=Calendar.getInstance();
                    int year = salaryFragment.maxYear;
                    int month = salaryFragment.maxMonth-1;

                    Calendar lastDayCal = Calendar.getInstance();
                    //先设为1号，避免月份进位
                    lastDayCal.set(Calendar.DAY_OF_MONTH, 1);
                    lastDayCal.set(Calendar.YEAR, salaryFragment.maxYear);
                    lastDayCal.set(Calendar.MONTH, salaryFragment.maxMonth-1);
                    int day=lastDayCal.getActualMaximum(Calendar.DAY_OF_MONTH)-1;
                    cale.set(year, month, day);
                    Date salaryMaxDate = cale.getTime();
                    salaryFragment.monthPicker.getDatePicker().setMaxDate(salaryMaxDate.getTime());
                }
                // loadComplaints runs before loadSalary in both branches.
                salaryFragment.loadComplaints();
                //如果没有上一次未签收薪资的月份，则加载当前薪资记录
                if (minUnsignMonth == null || "".equals(minUnsignMonth)) {
                    salaryFragment.loadSalary(salaryFragment.year, salaryFragment.month);
                }else{
                    // minUnsignMonth is split as its first four characters for the year and the
                    // remainder for the month. A six-character value therefore gives a two-digit
                    // month, and parseInt drops any leading zero. A value shorter than four
                    // characters would throw here.
                    String s = minUnsignMonth.substring(0,4);
                    String s1 = minUnsignMonth.substring(4);
                    salaryFragment.year = Integer.parseInt(s);
                    salaryFragment.month = Integer.parseInt(s1);
                    salaryFragment.loadSalary(salaryFragment.year, salaryFragment.month);
                }
                // updateMonthButtons is posted to the fragment's handler, so it runs after this
                // callback returns and after the year and month fields above are set.
                salaryFragment.handler.post(new Runnable(){
                    @Override
                    public void run() {
                        salaryFragment.updateMonthButtons();
                    }});
            } catch (ParseException ex) {
                // The toast uses the fragment's activity field as its context.
                Toast.makeText(salaryFragment.activity, "日期格式无法识别,请重新查询！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
