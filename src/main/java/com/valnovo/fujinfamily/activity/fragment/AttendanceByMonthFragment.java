/*
 * Lists the attendance records of the current calendar month. onCreateView builds the list with an
 * adapter over dayStrs and a centred empty-state text. It then works out the month's bounds and
 * launches an asynchronous request whose callback object receives this fragment. setAttendanceList
 * replaces the contents of dayStrs, the same list the adapter was built on, and notifies the
 * adapter.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AttendanceByMonthFragment extends BaseFragment {
    private String startDate;
    private String endDate;
    private ListView listView;
    /**
     * Shared with the AttendanceAdapter created in onCreateView, so it exists only after that
     * method has run.
     */
    private List<AttendanceDayStr> dayStrs;

    /**
     * Clears and refills in place rather than swapping the reference, because the adapter holds
     * this list; null leaves it empty. The cast works because no header is added, so getAdapter
     * returns the adapter itself.
     */
    public void setAttendanceList(List<AttendanceDayStr> attendanceDayStrs) {
        dayStrs.clear();
        if (attendanceDayStrs != null) {
            dayStrs.addAll(attendanceDayStrs);
        }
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
        emptyView.setText("本月暫無考勤信息");
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup)listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        // query range: first day of this month up to first day of next month
        java.util.Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12. March gives "…/3/1" to "…/4/1", and
        // December rolls the end over to January of the next year. The strings are not
        // zero-padded.
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startYear = calendar.get(Calendar.YEAR);
        int endMonth = startMonth + 1;
        int endYear = startYear;
        if (startMonth == 12) {
            endYear++;
            endMonth = 1;
        }
        startDate = startYear + "/" + startMonth + "/" + "1";
        endDate = endYear + "/" + endMonth + "/" + "1";

        RequestType requestType = RequestType.GET;
        String path = Urls.queryAtteemploymentByEmpNoAndStartDate.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> formParms = new HashMap<>();
        formParms.put("startDateStr", startDate);
        formParms.put("endDateStr", endDate);

        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "考勤信息加載中", true, requestType, path, formParms, token,
                new AttendanceMonthCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);

        return rootView;
    }
}
