/*
 * Lists the attendance records of the current week, from Monday through the following Sunday.
 * onCreateView builds the list over dayStrs with a centred empty-state text, computes the week
 * bounds with a Calendar and launches an asynchronous request whose callback object receives this
 * fragment. setAttendanceList clears dayStrs, the list the adapter was built on, refills it and
 * notifies the adapter.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.AttendanceAdapter;
import com.valnovo.fujinfamily.bean.AttendanceDayStr;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AttendanceByWeekFragment extends BaseFragment {
    private List<AttendanceDayStr> dayStrs;
    private ListView listView;
    private String startDate;
    private String endDate;
    /**
     * Updates the shared list in place because the adapter holds it. The cast works because no
     * header is added.
     */
    public void setAttendanceList(List<AttendanceDayStr> attendanceDayStrs) {
        dayStrs.clear();
        dayStrs.addAll(attendanceDayStrs);
        ((AttendanceAdapter)listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person_attendance_weekandmonths, container, false);
        dayStrs = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.listview_attendance);
        listView.setAdapter(new AttendanceAdapter(getActivity(), dayStrs));

        ViewGroup.LayoutParams emptyViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(emptyViewLayoutParams);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setText("本周暫無考勤信息");
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup)listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        java.util.Calendar calendar = Calendar.getInstance();
        // The weekday name is formatted in the Chinese locale so it can be compared with the
        // literal below.
        SimpleDateFormat df = new SimpleDateFormat("EEE", Locale.CHINA);
        Date now = new Date();
        String week = df.format(now);
        // on Sunday, step back so the range covers the week that ends today
        if (week.equals("周日")) {
            calendar.add(java.util.Calendar.WEEK_OF_YEAR, -1);
        }
        // Both bounds are sent zero-padded as yyyy/MM/dd.
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // Traced with a Sunday-first week: on a Wednesday, setting MONDAY moves back two days. On
        // a Sunday it would instead move forward a day, which the step back above offsets.
        calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        startDate = dfDate.format(calendar.getTime());

        // Under a Sunday-first week this lands on the Sunday before the chosen Monday. Adding one
        // week gives the Sunday after it, so a Wednesday yields Monday to the coming Sunday.
        calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SUNDAY);
        calendar.add(java.util.Calendar.WEEK_OF_YEAR, 1);
        endDate = dfDate.format(calendar.getTime());

        RequestType requestType = RequestType.GET;
        String path = Urls.queryAtteemploymentByEmpNoAndStartDate.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> formParms = new HashMap<>();
        formParms.put("startDateStr", startDate);
        formParms.put("endDateStr", endDate);

        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "考勤信息加載中", true, requestType, path, formParms, token,
                new AttendanceWeekCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);

        return rootView;
    }

}
