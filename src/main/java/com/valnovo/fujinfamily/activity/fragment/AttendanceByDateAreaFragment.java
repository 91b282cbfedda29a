/*
 * Shows attendance records for a date range that the user picks in two steps, either by tapping
 * days on the calendar in the list header or through a picker dialog opened from the calendar
 * title. Both listeners share the selectingStart flag with startDate and endDate. The first pick
 * stores the start and clears the shown end. The second stores the end, calls
 * queryAttendanceByRange and resets the flag. The asynchronous query's success callback passes the
 * decoded list to setAttendanceList, which refreshes the adapter behind the header wrapper.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.AttendanceAdapter;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AttendanceByDateAreaFragment extends BaseFragment {
    private TextView startDateView;
    private TextView endDateView;
    private MaterialCalendarView calendarView;
    private ListView listView;
    private DatePickerDialog datePickerDialog;
    // true while the next picked date is the start of the range, false while it is the end
    private boolean selectingStart = true;
    private Date startDate;
    private Date endDate;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_attendance_dateareas, container, false);

        // The header holding the date labels and calendar is inflated without a parent because
        // ListView attaches it itself. It is added before setAdapter, which older ListView
        // versions require.
        View headerView = inflater.inflate(R.layout.person_attendance_datearea_headview, null, false);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.addHeaderView(headerView);

        // Once a header exists, ListView wraps this adapter in a HeaderViewListAdapter, which is
        // why setAttendanceList unwraps it instead of casting getAdapter directly.
        listView.setAdapter(new AttendanceAdapter(getActivity(), new ArrayList<AttendanceDayStr>()));

        startDateView = (TextView) headerView.findViewById(R.id.start_date);
        endDateView = (TextView) headerView.findViewById(R.id.end_date);
        calendarView = (MaterialCalendarView) headerView.findViewById(R.id.calendarView);

        Date cd = new Date();

        calendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                String dateStr = df.format(date.getDate());
                // Picks are taken in the order tapped, so a second day earlier than the first
                // still becomes the end date. The query only fires after the second pick of a
                // pair.
                if (selectingStart) {
                    startDate = date.getDate();
                    startDateView.setText(dateStr);
                    endDateView.setText("");
                    selectingStart = false;
                } else {
                    endDate = date.getDate();
                    endDateView.setText(dateStr);
                    queryAttendanceByRange(AttendanceByDateAreaFragment.this, startDate, endDate);
                    selectingStart = true;
                }
            }
        });

        // The dialog's starting date is replaced each time it opens, by the updateDate call in the
        // title click listener.
        datePickerDialog = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat dfYmd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                // DatePicker months are zero-based, hence the +1. The text is not zero-padded:
                // month index 2 and day 7 give "3/7" after the year, which the padded pattern
                // still parses.
                String dateStr = new StringBuilder().append(year).append("/").append(monthOfYear + 1).append("/").append(dayOfMonth).toString();
                Date newDate = null;
                try {
                    newDate = dfYmd.parse(dateStr);
                } catch (ParseException e) {
                    Log.e("AttendanceByDateAreaFragment", "時間轉換異常", e);
                }
                if (selectingStart) {
                    startDate = newDate;
                    startDateView.setText(dateStr);
                    endDateView.setText("");
                    selectingStart = false;
                } else {
                    endDate = newDate;
                    endDateView.setText(dateStr);
                    queryAttendanceByRange(AttendanceByDateAreaFragment.this, startDate, endDate);
                    selectingStart = true;
                }
                // Mirrors the dialog choice onto the calendar so both inputs show the same day.
                calendarView.setSelectedDate(newDate);
            }
        }, 1970, 0, 1);

        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Only the dialog is capped at the current moment; the calendar widget gets no limit here.
        datePicker.setMaxDate(System.currentTimeMillis());

        calendarView.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDay currDate = calendarView.getCurrentDate();
                // show runs before updateDate, so the dialog opens on the calendar's current date
                // rather than on its previous choice.
                datePickerDialog.show();
                datePickerDialog.updateDate(currDate.getYear(), currDate.getMonth(), currDate.getDay());
            }
        });

        return rootView;
    }

    /**
     * Refills, in place, the list the adapter reports through getItems, then notifies the adapter.
     * A null argument leaves the list empty.
     */
    public void setAttendanceList(List<AttendanceDayStr> attendanceDayStrs) {
        AttendanceAdapter adapter = (AttendanceAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        List<AttendanceDayStr> items = adapter.getItems();
        items.clear();
        if (attendanceDayStrs != null)
            items.addAll(attendanceDayStrs);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static and given the fragment explicitly. Both dates are sent zero-padded, so month 3 and
     * day 7 become "03/07" after the year.
     */
    static void queryAttendanceByRange(final AttendanceByDateAreaFragment fragment, Date startDate, Date endDate) {
        SimpleDateFormat dfYmd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

        RequestType requestType = RequestType.GET;
        String path = Urls.queryAtteemploymentByEmpNoAndStartDate.getValue();
        String token = CommonHttpUtil.getToken(fragment.getActivity());
        HashMap<String, Object> formParms = new HashMap<>();
        formParms.put("startDateStr", dfYmd.format(startDate));
        formParms.put("endDateStr", dfYmd.format(endDate));
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "考勤信息加載中", true, requestType, path, formParms, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String resp, HttpJsonAsyncOptions options) {
                // A failed request leaves the current list unchanged. On success the
                // "attendanceDayStrs" array is pulled out with fastjson, turned back into text and
                // decoded with Gson, whose date pattern matches timestamps such as "...T08:30:00".
                // A missing array yields null, which clears the list.
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(resp);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray attJsonArray = jsonObject.getJSONArray("attendanceDayStrs");
                    List<AttendanceDayStr> attendanceDayStrs = null;
                    if (attJsonArray != null) {
                        attendanceDayStrs = gson.fromJson(attJsonArray.toJSONString(), new TypeToken<List<AttendanceDayStr>>() {
                        }.getType());
                    }
                    fragment.setAttendanceList(attendanceDayStrs);
                }
            }
        });
        HttpJsonAsyncTask.launch(fragment.getActivity(), httpJsonAsyncOptions);
    }
}
