/*
 * Shows one month's overtime records and a total in hours, and lets the user step a month back or
 * forward or pick a month from a dialog. The year and month fields are the shared state. Every
 * navigation path updates them, rewrites the header text, calls loadOvertime and then calls
 * calculateColor to tint or enable the arrows. loadOvertime sends year and month to the server,
 * sums the returned overtime hours and leave days, and hands both lists to updateSummary.
 * updateSummary refills overtimeList in place, so the adapter built in onCreateView sees the new
 * rows.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.OmsList90DaysAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LavDetail;
import com.valnovo.fujinfamily.bean.OmsList90Days;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.MonthPickerDialog;
import com.bumptech.glide.load.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OvertimeByMonthFragment extends BaseFragment {

    /**
     * month is 1-based (1 to 12), unlike Calendar and DatePicker months, which are 0-based. Code
     * that meets those adds or subtracts 1.
     */
    private int year, month;
    private TextView datePickerText, totalText;
    private ImageView nextMonthButton, preMonthButton;
    private MonthPickerDialog monthPicker;
    /**
     * Shared with the list adapter. It is cleared and refilled but never reassigned after
     * onCreateView, so the adapter's reference stays the live list.
     */
    private List<OmsList90Days> overtimeList;

    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("加班匯總");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_overtime_work, container,
                false);

        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Starts on the current month, converted from Calendar's 0-based value to 1-based.
        month = calendar.get(Calendar.MONTH) + 1;

        preMonthButton = (ImageView) view.findViewById(R.id.preMonthBtn);
        nextMonthButton = (ImageView) view.findViewById(R.id.nextMonthBtn);
        datePickerText = (TextView) view.findViewById(R.id.datePickerTxt);
        totalText = (TextView) view.findViewById(R.id.total);

        // The dialog is created once and reused. Before each display, updateDate re-syncs it to
        // the fields.
        monthPicker = new MonthPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The year parameter shadows the field, hence the qualified
                // OvertimeByMonthFragment.this. monthOfYear is 0-based, so a picked value of 0 is
                // stored as month 1.
                OvertimeByMonthFragment.this.year = year;
                OvertimeByMonthFragment.this.month = monthOfYear + 1;
                setAndAppendText(new StringBuilder().append(OvertimeByMonthFragment.this.year).append("年"), OvertimeByMonthFragment.this.month, "月", OvertimeByMonthFragment.this.datePickerText);

                loadOvertime(OvertimeByMonthFragment.this.year, OvertimeByMonthFragment.this.month);
                calculateColor();
            }
        }, year, month, 1);

        overtimeList = new ArrayList<>();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A centred placeholder is added to the list's parent and registered as the empty view.
        // ListView then shows it instead of the rows whenever the adapter has no items.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(params);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setText("本月暫無加班信息");
        emptyView.setGravity(Gravity.CENTER);
        listView = (ListView) view.findViewById(R.id.listview);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        // The adapter wraps overtimeList directly, so updateSummary changes what it shows by
        // editing that list.
        listView.setAdapter(new OmsList90DaysAdapter(getActivity(), overtimeList));

        setAndAppendText(new StringBuilder().append(year).append("年"), month, "月", datePickerText);
        // Runs once at startup. Since the current month is the latest allowed, the forward arrow
        // starts out disabled.
        calculateColor();
        preMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stepping back from January wraps to December of the previous year, so year Y,
                // month 1 becomes year Y-1, month 12.
                if (month == 1) {
                    month = 12;
                    year -= 1;
                } else {
                    month -= 1;
                }
                setAndAppendText(new StringBuilder().append(year).append("年"), month, "月", datePickerText);

                loadOvertime(year, month);

                calculateColor();
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping forward from December wraps to January of the next year. calculateColor
                // disables this button once the current month is reached, so the user cannot step
                // past it.
                if (month == 12) {
                    month = 1;
                    year += 1;
                } else {
                    month += 1;
                }
                setAndAppendText(new StringBuilder().append(year).append("年"), month, "月", datePickerText);
                loadOvertime(year, month);

                calculateColor();

            }
        });

        datePickerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateDate takes a 0-based month, hence month - 1. It runs right after show() so
                // the dialog opens on the month currently displayed.
                monthPicker.show();
                monthPicker.updateDate(year, month - 1, 1);
            }
        });

        // Caps the picker at the present moment, so a future month cannot be selected.
        monthPicker.getDatePicker().setMaxDate(System.currentTimeMillis());

        // Initial fetch for the starting month; later fetches come only from the three navigation
        // handlers.
        loadOvertime(year, month);

        return view;
    }

    // Appends the value and suffix to the builder and shows the result in the view.
    private static void setAndAppendText(StringBuilder builder, int value, String suffix, TextView view) {
        // The caller's builder already holds the year and its suffix, so the text shown is year,
        // year suffix, value, then suffix.
        builder.append(value);
        builder.append(suffix);
        view.setText(builder.toString());
    }

    /**
     * The calendar is used only to read today's year and 1-based month for the comparisons below.
     */
    private void calculateColor() {
        Calendar c = Calendar.getInstance(Locale.CHINESE);
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH) + 1;

        // Only year 1970 with month 1 tints the back arrow light grey. Every other month tints it
        // black.
        if (year == 1970 && month == 1) {
            preMonthButton.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            preMonthButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        // When the current month or any later one is shown, the forward arrow is disabled and
        // greyed. One month earlier, the condition is false and the arrow is re-enabled.
        if (year > currentYear || (year == currentYear && month >= currentMonth)) {
            nextMonthButton.setEnabled(false);
            nextMonthButton.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            nextMonthButton.setEnabled(true);
            nextMonthButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * The parameters shadow the fields, but every call site passes the fields' current values.
     */
    private void loadOvertime(int year, int month) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);
        // Sends year and the 1-based month as parameters of a GET request, together with the
        // user's token.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "月加班信息加載中", true, RequestType.GET,
                Urls.queryOverTimeByEmpNoAndMonth.getValue(), params, null, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
                // On a failed request nothing is touched, so the list and total from the previous
                // month stay on screen.
                if (successed) {
                    JSONObject json = JSON.parseObject(result);
                    float actualTotal = 0, adjustTotal = 0;
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    List<OmsList90Days> omsList90Days = null;
                    List<LavDetail> lvDetails = null;
                    JSONArray omsList90DaysJsonArray = json.getJSONArray("omsList90Dayslist");
                    // Overtime hours are the sum of getWkTimeNum2 over the returned rows. An
                    // absent or empty array leaves omsList90Days null and actualTotal at 0.
                    if (omsList90DaysJsonArray != null && !omsList90DaysJsonArray.isEmpty()) {
                        omsList90Days = gson.fromJson(omsList90DaysJsonArray.toJSONString(), new TypeToken<List<OmsList90Days>>() {
                        }.getType());
                        if (omsList90Days != null && omsList90Days.size() > 0)
                            for (OmsList90Days omsList90 : omsList90Days) {
                                actualTotal += omsList90.getWkTimeNum2();
                            }
                    }
                    JSON lvDetailsJsonArray = json.getJSONArray("lavdetaillist");
                    // Unlike the overtime array, an empty leave array is still parsed; it simply
                    // adds nothing to adjustTotal.
                    if (lvDetailsJsonArray != null) {
                        lvDetails = gson.fromJson(lvDetailsJsonArray.toJSONString(), new TypeToken<List<LavDetail>>() {
                        }.getType());
                        if (lvDetails != null && lvDetails.size() > 0)
                            for (LavDetail lvtime : lvDetails) {
                                // leave days count as 8 hours each
                                adjustTotal += lvtime.getLavDays() * 8.0;
                            }
                    }
                    // Both totals are in hours. For example, rows of 6 and 4.5 overtime hours plus
                    // 0.5 leave days give 10.5 and 4.0.
                    updateSummary(omsList90Days, lvDetails, actualTotal, adjustTotal);
                }

            }
        });

        HttpJsonAsyncTask.launch(getActivity(), options);

    }

    private void updateSummary(List<OmsList90Days> omsList90Days, List<LavDetail> lvDetails, float actualTotal, float adjustTotal) {
        // The list is cleared even when the response had no overtime rows, so a month without
        // records shows the empty view rather than the previous month's rows.
        overtimeList.clear();
        if (omsList90Days != null) {
            overtimeList.addAll(omsList90Days);
        }
        // With no leave, only the net figure is shown. Otherwise the text also breaks it down into
        // actual hours minus adjusted hours; for example, 10.5 and 4.0 give a net of 6.5 followed
        // by both parts.
        if (adjustTotal == 0) {
            totalText.setText(new StringBuilder("實報合計:").append(AppUtil.format(actualTotal - adjustTotal, 2)).append("H").toString());
        } else {
            totalText.setText(new StringBuilder("實報合計:").append(AppUtil.format(actualTotal - adjustTotal, 2)).append("H").append(" = 實際加班時數 (").append(AppUtil.format(actualTotal, 2)).append("H)-調班時數(").append(AppUtil.format(adjustTotal, 2)).append("H)").toString());
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

    }


}
