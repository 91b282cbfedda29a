/*
 * Shows the attendance record of a single day, chosen from a calendar or from a date picker opened
 * by tapping the calendar title. onCreate reads an optional start time from the arguments.
 * onCreateView wires the widgets and loads that day at once, and every later choice also goes
 * through loadAttendance. That method marks the day on the calendar, sends an asynchronous GET
 * and, on success, hands the decoded list to showAttendance, which writes the first record into
 * five text views.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.AttendanceDayStr;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AttendanceByDayFragment extends BaseFragment {
    /**
     * Only the record at this index of the returned list is displayed; the rest are ignored.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays null unless the arguments carry a positive time; loadAttendance then falls back to the
     * current date.
     */
    private Date initDate;
    private MaterialCalendarView calendarView;
    private TextView attendanceText;
    private TextView altText;
    private TextView workPayText;
    private TextView leaveText;
    private TextView dayTypeText;
    private DatePickerDialog datePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getLong returns a primitive long, 0 when the key is absent, and boxing it means the null
        // test never holds. With a missing key the value is 0, initDate stays null and the first
        // load uses today.
        Long dateTime = bundle.getLong("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment.init_Date");
        if (dateTime != null && dateTime > 0)
            initDate = new Date(dateTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person_attendance, container, false);

        calendarView =  (MaterialCalendarView)rootView.findViewById(R.id.calendarView);
        attendanceText = (TextView) rootView.findViewById(R.id.txt_attendance);
        altText = (TextView) rootView.findViewById(R.id.txt_attendance_alt);
        workPayText = (TextView) rootView.findViewById(R.id.txt_work_pay);
        leaveText = (TextView) rootView.findViewById(R.id.txt_leave);
        dayTypeText = (TextView) rootView.findViewById(R.id.txt_day_type);

        calendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
                Date attDate = date.getDate();
                // Each tap on a day loads that day's record at once.
                loadAttendance(attDate);
            }
        }); 
        
        // Runs only after the text views are found, because showAttendance writes to them when the
        // response arrives.
        loadAttendance(initDate);

        datePickerDialog = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat dfYmd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                // Months are zero-based, hence the +1, and the text is unpadded. If parsing fails,
                // newDate stays null, which loadAttendance replaces with today.
                String dateStr = new StringBuilder().append(year).append("/").append(monthOfYear + 1).append("/").append(dayOfMonth).toString();
                Date newDate = null;
                try {
                    newDate = dfYmd.parse(dateStr);
                } catch (ParseException e) {
                    Log.e("AttendanceByDayFragment", "時間轉換異常", e);
                }
                calendarView.setSelectedDate(newDate);
                loadAttendance(newDate);
            }
        }, 1970, 0, 1);

        calendarView.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDay currDate = calendarView.getCurrentDate();
                datePickerDialog.show();
                datePickerDialog.updateDate(currDate.getYear(), currDate.getMonth(), currDate.getDay());
            }
        });

        return rootView;
    }

    /**
     * A null date means today. Marking the day on the calendar here keeps it in step for calls
     * from onCreateView and the dialog, as well as from taps.
     */
    public void loadAttendance(Date date) {
        if (date == null)
            date = new Date();

        calendarView.setSelectedDate(date);

        RequestType requestType = RequestType.GET;
        String path = Urls.queryAtteemploymentByEmpNoAndDateStr.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        SimpleDateFormat dfYmd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        HashMap<String, Object> formParms = new HashMap<>();
        // The day is sent zero-padded, so month 3 and day 7 become "03/07" after the year.
        formParms.put("attendenceStr", dfYmd.format(date));
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "考勤信息加載中", true, requestType, path, formParms, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String resp, HttpJsonAsyncOptions options) {
                // A failed request leaves the previous day's display untouched. A missing array
                // passes null, which showAttendance renders with its defaults.
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(resp);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray attJsonArray = jsonObject.getJSONArray("attendanceDayStrs");
                    List<AttendanceDayStr> attendanceDayStrs = null;
                    if (attJsonArray != null) {
                        attendanceDayStrs = gson.fromJson(attJsonArray.toJSONString(), new TypeToken<List<AttendanceDayStr>>() {
                        }.getType());
                    }
                    showAttendance(AttendanceByDayFragment.this, attendanceDayStrs);
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
    }

    /**
     * Static and given the fragment explicitly. All five views and the status colour are reset
     * first, so a day with no record, or with missing fields, never keeps text from the day shown
     * before.
     */
    static void showAttendance(AttendanceByDayFragment fragment, List<AttendanceDayStr> attendanceDayStrs) {
        fragment.attendanceText.setText("暫無數據");
        fragment.altText.setText("[無狀態]");
        fragment.workPayText.setText("未提報加班");
        fragment.leaveText.setText("未請假");
        fragment.dayTypeText.setText("暫無數據");
        fragment.altText.setTextColor(fragment.altText.getResources().getColor(R.color.normal_theme));

        if (attendanceDayStrs != null && !attendanceDayStrs.isEmpty()) {
            AttendanceDayStr dayStr = attendanceDayStrs.get(DEFAULT_INDEX);

            Date attDate = dayStr.getAttDate();
            String attStr = dayStr.getAttStr();
            String altStr = dayStr.getAltStr();
            String lavStr = dayStr.getLavStr();
            String omsStr = dayStr.getOmsStr();
            String workTypeStr = dayStr.getWorkTypeStr();
            boolean abnormal = dayStr.isAbnormal();
            // The attendance text is shown only when the record carries an attendance date;
            // otherwise the default stays.
            if (attDate != null) {
                fragment.attendanceText.setText(attStr);
            }
            // Any exception in these updates is caught and ignored, keeping whatever was set
            // before it was thrown.
            try {
                if (altStr != null) {
                    fragment.altText.setText(altStr);
                }
                if (lavStr != null) {
                    fragment.leaveText.setText(lavStr);
                }
                if (omsStr != null) {
                    fragment.workPayText.setText(omsStr);
                }
                if (workTypeStr != null) {
                    fragment.dayTypeText.setText(workTypeStr);
                }

                // The colour is set on both branches, so red from an abnormal day does not carry
                // over. On an empty result the colour stays at the default set above.
                if (abnormal)
                    fragment.altText.setTextColor(fragment.getResources().getColor(R.color.red));
                else
                    fragment.altText.setTextColor(fragment.getResources().getColor(R.color.normal_theme));
            } catch (Exception e) {
            }
        }
    }
}
