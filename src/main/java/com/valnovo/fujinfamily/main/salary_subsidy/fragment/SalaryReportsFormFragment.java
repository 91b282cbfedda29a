package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Salary;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Salary report between two months: averages and sums of paid salary and bonus, and the should-pay
 * and real-pay figures of every month of the period.
 */
public class SalaryReportsFormFragment extends BaseFragment {
    List<Salary> salaryList;
    TextView avgSalaryTxt;
    TextView salaryCountTxt;
    TextView avgCashTxt;
    TextView cashCountTxt;
    private ListView chartListView;
    private String beginDate;
    private String endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("薪資報表");
        beginDate = getArguments().getString("SalaryReportsFormFragment.beginDate");
        endDate = getArguments().getString("SalaryReportsFormFragment.endDate");
        salaryList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_salary_reports_form, container, false);
        TextView periodTxt = (TextView) rootView.findViewById(R.id.report_period);
        avgSalaryTxt = (TextView) rootView.findViewById(R.id.avg_salary);
        salaryCountTxt = (TextView) rootView.findViewById(R.id.salary_count);
        avgCashTxt = (TextView) rootView.findViewById(R.id.avg_cash);
        cashCountTxt = (TextView) rootView.findViewById(R.id.cash_count);
        chartListView = (ListView) rootView.findViewById(R.id.chart_list);
        periodTxt.setText(beginDate + " - " + endDate);
        avgSalaryTxt.setText("暫無數據");

        HashMap<String, Object> params = new HashMap<>();
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "報表加載中", true, RequestType.POST,
                Urls.querySalaryReport.getValue(), params, CommonHttpUtil.getToken(getActivity()),
                new SalaryReportCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);
        return rootView;
    }

    /**
     * Redraws the month rows from salaryList, each value formatted by ChartValueFormatter.
     */
    static void refreshCharts(SalaryReportsFormFragment fragment) {
        ChartValueFormatter formatter = new ChartValueFormatter(fragment);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < fragment.salaryList.size(); i++) {
            Salary salary = fragment.salaryList.get(i);
            float should = parse(salary.getShouldPaySalay());
            float real = parse(salary.getRealPaySalary());
            rows.add((i + 1) + ". 應發: " + formatter.getFormattedValue(should, new Entry(i, should), 0, null).trim()
                    + "元  實發: " + formatter.getFormattedValue(real, new Entry(i, real), 1, null).trim() + "元");
        }
        fragment.chartListView.setAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    private static float parse(String value) {
        if (value == null || value.trim().length() == 0)
            return 0f;
        return Float.parseFloat(value.trim());
    }
}
