package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryReportsFormActivity;
import com.valnovo.fujinfamily.view.MonthPickerDialog;

import java.util.Calendar;

/**
 * 薪資報表: picks the first and last month of the report and opens it in SalaryReportsFormActivity.
 */
public class SalaryReportsFragment extends BaseFragment {
    private TextView beginDateTxt;
    private TextView endDateTxt;
    private String beginDate;
    private String endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("薪資報表");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_salary_reports, container, false);
        beginDateTxt = (TextView) rootView.findViewById(R.id.begin_date);
        endDateTxt = (TextView) rootView.findViewById(R.id.end_date);
        Button queryBtn = (Button) rootView.findViewById(R.id.query_btn);
        beginDateTxt.setHint("開始月份");
        endDateTxt.setHint("結束月份");
        queryBtn.setText("查詢");
        beginDateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMonth(true);
            }
        });
        endDateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMonth(false);
            }
        });
        queryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beginDate == null || endDate == null) {
                    Toast.makeText(getActivity(), "請選擇開始和結束月份！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (beginDate.compareTo(endDate) > 0) {
                    Toast.makeText(getActivity(), "開始月份不能晚於結束月份！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), SalaryReportsFormActivity.class);
                intent.putExtra("SalaryReportsFormFragment.beginDate", beginDate);
                intent.putExtra("SalaryReportsFormFragment.endDate", endDate);
                startActivity(intent);
            }
        });
        return rootView;
    }

    private void pickMonth(final boolean begin) {
        Calendar calendar = Calendar.getInstance();
        MonthPickerDialog dialog = new MonthPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // yyyy/MM, zero-padded so that months compare as text
                String month = year + "/" + (monthOfYear + 1 > 9 ? "" + (monthOfYear + 1) : "0" + (monthOfYear + 1));
                if (begin) {
                    beginDate = month;
                    beginDateTxt.setText(month);
                } else {
                    endDate = month;
                    endDateTxt.setText(month);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
