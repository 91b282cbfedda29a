/*
 * Shows a calendar header above a list of daily consumption records and lets the user pick a date
 * range, either by tapping two days on the calendar or through a date dialog opened from the
 * calendar title. The first pick sets the start date and clears the end. The second sets the end,
 * swaps the two if the end is earlier, and asks RepastActivity.queryConsumeRecords for that range.
 * showRecords receives the result, replaces the list contents and shows the summed amount. The
 * header, list and records list are created in a task delayed by 100 ms behind a loading mask.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.RepastActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.EcardDayAdapter;
import com.valnovo.fujinfamily.bean.EcardPosRecord;
import com.valnovo.fujinfamily.bean.EcardPosXfdataByDay;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RepastByDateAreaFragment extends BaseFragment{

	/**
	 * Shared with the list adapter; showRecords changes it in place and then notifies the adapter
	 * instead of setting a new one.
	 */
	private List<EcardPosXfdataByDay> records;
	private DatePickerDialog datePickerDialog;
	/**
	 * True while the next pick sets the start date. It turns false after a start is picked and
	 * true again once an end is picked and a query is sent, so picks alternate start, end, start.
	 */
	private boolean pickingStartDate = true;
	private TextView startDateText, endDateText;
	private String selectedStartDate, selectedEndDate;
	private ListView listView;
	private TextView totalText;
	/**
	 * The fragment assumes its host is a RepastActivity; the cast in onCreate fails for any other
	 * activity.
	 */
	private RepastActivity repastActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		repastActivity = (RepastActivity) getActivity();
	}
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		final View rootView = inflater.inflate(R.layout.fragment_attendance_datearea, container, false);
		totalText = (TextView) rootView.findViewById(R.id.heji);
		final CustomMask mask = CustomMask.mask(getActivity(), "加載中");
		// Everything showRecords uses (records, listView and the date labels) is created in this
		// task, so showRecords can only run after it completes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				View headerLayout = inflater.inflate(R.layout.person_attendance_datearea_headview, null, false);
				records = new ArrayList<EcardPosXfdataByDay>();
				final MaterialCalendarView calendarView = (MaterialCalendarView) headerLayout.findViewById(R.id.calendarView);
				calendarView.setShowOtherDates(true);
				calendarView.setMaximumDate(new Date());
				calendarView.setOnDateChangedListener(new OnDateChangedListener() {
					@Override
					public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
				        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
				        String dateStr = df.format(date.getDate());
						if (pickingStartDate) {
							startDateText.setText(dateStr);
							endDateText.setText("");
							selectedStartDate = dateStr;
							pickingStartDate = false;
							return;
						}
						try {
							Date startDate = df.parse(selectedStartDate);
							// If the second pick is earlier than the start, the two are swapped:
							// start on day 10, then tap day 3 of the same month, and the range
							// becomes day 3 to day 10.
							if (startDate.getTime() > date.getDate().getTime()) {
								endDateText.setText(selectedStartDate);
								selectedEndDate = selectedStartDate;
								startDateText.setText(dateStr);
								selectedStartDate = dateStr;
							} else {
								endDateText.setText(dateStr);
								selectedEndDate = dateStr;
							}
						} catch (ParseException e) {}
						repastActivity.queryConsumeRecords(selectedStartDate, selectedEndDate);
						pickingStartDate = true;
					}
				});
				datePickerDialog = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
				    @Override
				    public void onDateSet(DatePicker view, int year, int month, int day) {
				        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
				        // The text is built without zero padding: month index 0 and day 5 give
				        // ".../1/5", which the "yyyy/MM/dd" parser still reads; the month from the
				        // dialog is zero-based, hence the +1.
				        String dateStr = new StringBuilder().append(year).append("/").append(month+1).append("/").append(day).toString();
				        Date date = null;
				        try {
							date = df.parse(dateStr);
						} catch (ParseException e) {
							Log.e("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment", "時間轉換異常", e);
						}
				        if (pickingStartDate) {
				        	selectedStartDate = dateStr;
				        	startDateText.setText(dateStr);
				        	endDateText.setText("");
				        	pickingStartDate = false;
				        } else {
				        	selectedEndDate = dateStr;
				        	endDateText.setText(dateStr);
				        	try {
				        		if (df.parse(selectedStartDate).getTime() > date.getTime()) {
				        			endDateText.setText(selectedStartDate);
				        			selectedEndDate = selectedStartDate;
				        			startDateText.setText(dateStr);
				        			selectedStartDate = dateStr;
				        		}
				        	} catch (ParseException e) {}
				        	repastActivity.queryConsumeRecords(selectedStartDate, selectedEndDate);
				        	pickingStartDate = true;
				        }
				        // Keeps the calendar highlight in step with the date chosen in the dialog.
				        calendarView.setSelectedDate(date);
				    }}, 1970, 0, 1);
				// Days after today cannot be chosen in the dialog, matching the maximum date set
				// on the calendar.
				datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
				calendarView.getTitle().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CalendarDay calendarDay = calendarView.getCurrentDate();
						datePickerDialog.show();
						datePickerDialog.updateDate(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
					}
				});
				startDateText = (TextView) headerLayout.findViewById(R.id.start_date);
				endDateText = (TextView) headerLayout.findViewById(R.id.end_date);
				
				listView = (ListView) rootView.findViewById(R.id.list_view);
				listView.addHeaderView(headerLayout);
				
				listView.setAdapter(new EcardDayAdapter(getActivity(), records));
				mask.unmask();
			}
		}, 100);
		return rootView;
	}
	
	public void showRecords(List<EcardPosXfdataByDay> list) {
		// A null list clears the display and shows a total of 0. Otherwise the total sums
		// xfusemoney over every child record of every day: two days holding 12.5 and 3 give 15.5.
		records.clear();
        double total = 0;
		if (list != null) {
			for (EcardPosXfdataByDay data : list) {
				for (EcardPosRecord record : data.getChild()) {
					total += record.getXfusemoney();
				}
			}
			records.addAll(list);
		}
		// The ListView adapter is wrapped because of the header view, so the inner adapter is
		// unwrapped before it is notified of the new records.
		totalText.setText(com.bumptech.glide.load.AppUtil.format(Double.valueOf(total), 2).toString() + "元");
		((BaseAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
	}
	
}
