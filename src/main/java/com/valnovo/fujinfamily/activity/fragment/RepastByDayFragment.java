package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.RepastAdapter;
import com.valnovo.fujinfamily.bean.EcardPosRecord;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Meal-card consumption of one day picked on the calendar (today at first).
 */
public class RepastByDayFragment extends BaseFragment {
    private MaterialCalendarView calendarView;
    private ListView listView;
    private TextView totalText;
    private List<EcardPosRecord> records;
    private DatePickerDialog datePickerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_repast_by_day, container, false);
        calendarView = (MaterialCalendarView) rootView.findViewById(R.id.calendarView);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        totalText = (TextView) rootView.findViewById(R.id.heji);
        records = new ArrayList<>();
        listView.setAdapter(new RepastAdapter(getActivity(), records, 0));
        calendarView.setMaximumDate(new Date());
        calendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
                loadRecords(date.getDate());
            }
        });
        datePickerDialog = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat dfYmd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                String dateStr = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                try {
                    loadRecords(dfYmd.parse(dateStr));
                } catch (ParseException e) {
                    Log.e("RepastByDayFragment", "時間轉換異常", e);
                }
            }
        }, 1970, 0, 1);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        calendarView.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDay currDate = calendarView.getCurrentDate();
                datePickerDialog.show();
                datePickerDialog.updateDate(currDate.getYear(), currDate.getMonth(), currDate.getDay());
            }
        });
        loadRecords(new Date());
        return rootView;
    }

    /**
     * Selects the day on the calendar and queries that day's consumption records.
     */
    public void loadRecords(Date date) {
        calendarView.setSelectedDate(date);
        SimpleDateFormat dfYmd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        HashMap<String, Object> params = new HashMap<>();
        params.put("dateStr", dfYmd.format(date));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "消費信息加載中", true, RequestType.GET,
                Urls.queryPosXfdataByEmpNoAndDay.getValue(), params, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String resultJson, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject jsonObject = JSON.parseObject(resultJson);
                            JSONArray array = jsonObject.getJSONArray("records");
                            List<EcardPosRecord> list = new ArrayList<>();
                            if (array != null) {
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                list = gson.fromJson(array.toJSONString(), new TypeToken<List<EcardPosRecord>>() {
                                }.getType());
                            }
                            showRecords(list);
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    private void showRecords(List<EcardPosRecord> list) {
        records.clear();
        double total = 0;
        for (EcardPosRecord record : list) {
            if (record.getXfusemoney() != null)
                total += record.getXfusemoney();
        }
        records.addAll(list);
        totalText.setText(com.bumptech.glide.load.AppUtil.format(Double.valueOf(total), 2).toString() + "元");
        ((RepastAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
