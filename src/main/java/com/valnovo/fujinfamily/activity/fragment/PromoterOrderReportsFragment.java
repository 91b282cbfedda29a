package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The promoter's daily report for the current month: order counts (report type 2) or profit
 * (report type 3), one row per day, with the month's total on top.
 */
public class PromoterOrderReportsFragment extends BaseFragment {

    private int reportType;
    private TextView totalText;
    private List<JSONObject> dayRows;
    private DayAdapter adapter;
    private IntValueFormatter intFormatter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportType = getArguments().getInt("PromoterOrderReportsFragment.reprot_type", -1);
        getActivity().setTitle(reportType == 3 ? "收益统计" : "订单统计");
        dayRows = new ArrayList<>();
        intFormatter = new IntValueFormatter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promoter_order_reports, container, false);
        totalText = (TextView) rootView.findViewById(R.id.report_total);
        ListView listView = (ListView) rootView.findViewById(R.id.report_day_list);
        adapter = new DayAdapter(dayRows);
        listView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String month = calendar.get(Calendar.YEAR) + "/" + decimalFormat.format(calendar.get(Calendar.MONTH) + 1);
        String startDate = month + "/01";
        String endDate = month + "/" + decimalFormat.format(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.queryOrderCountByDay.getValue());
        builder.showErrorAlert();
        builder.showMaskWithMessage("查询中");
        builder.addParam("startDate", startDate);
        builder.addParam("endDate", endDate);
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String s, HttpJsonAsyncOptions options) {
                if (!success) {
                    return;
                }
                JSONArray array = JSON.parseObject(s).getJSONArray("orderCountList");
                dayRows.clear();
                float total = 0;
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject row = array.getJSONObject(i);
                        dayRows.add(row);
                        total += dayValue(row);
                    }
                }
                totalText.setText((reportType == 3 ? "本月收益：" : "本月订单：") + formatValue(total));
                adapter.notifyDataSetChanged();
            }
        });
        builder.send();
        return rootView;
    }

    private float dayValue(JSONObject row) {
        Float value = reportType == 3 ? row.getFloat("profit") : row.getFloat("orderNum");
        return value != null ? value : 0f;
    }

    private String formatValue(float value) {
        return reportType == 3 ? new DecimalFormat("#0.00").format(value) : intFormatter.getFormattedValue(value, null, 0, null);
    }

    class DayAdapter extends ArrayAdapter<JSONObject> {

        DayAdapter(List<JSONObject> rows) {
            super(getActivity(), 0, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_promoter_report_day, parent, false);
            }
            JSONObject row = getItem(position);
            TextView dayText = (TextView) convertView.findViewById(R.id.report_day);
            TextView valueText = (TextView) convertView.findViewById(R.id.report_value);
            String day = row.getString("orderDate");
            dayText.setText(day != null ? day : "");
            valueText.setText(formatValue(dayValue(row)));
            return convertView;
        }
    }
}
