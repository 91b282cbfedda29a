/*
 * Fills employee search result rows with employee number, name, department number and department
 * description, the first three each followed by a dash separator. The searchType given at
 * construction picks which of those three fields are visible: employee number and name for 1,
 * department number for 2.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

public class EmployeeSearchAdapter extends ArrayAdapter<Employee> {
    private String searchType;
    public EmployeeSearchAdapter(Context context, List<Employee> employeeList, String searchType) {
        super(context, 0, employeeList);
        this.searchType=searchType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_person_search_layout, parent, false);
        final Employee item = getItem(position);
        final String empNo = item.getEmpNo();
        final String empName = item.getEmpName();
        final String deptNo = item.getDeptNo();
        final String deptDesc = item.getDeptDesc();

        // Each of the first three values gets a trailing em dash so the visible fields read as one
        // dash-separated line.
        String searchEmpNo = empNo + "—";
        String searchEmpName = empName + "—";
        String searchDeptNo = deptNo + "—";

        ViewHolder viewHolder = ViewHolder.from(convertView);
        final TextView search_empNo = (TextView) viewHolder.findView(R.id.search_empNo);
        final TextView search_empName = (TextView) viewHolder.findView(R.id.search_empName);
        final TextView search_deptNo = (TextView) viewHolder.findView(R.id.search_deptNo);
        final TextView search_deptDesc = (TextView) viewHolder.findView(R.id.search_deptDesc);
        final ImageView closeBtn = (ImageView) viewHolder.findView(R.id.close_btn);

        // setHeight takes pixels, so this field is 30 px tall regardless of screen density.
        search_empNo.setHeight(30);
        search_empNo.setText(searchEmpNo);
        search_empName.setText(searchEmpName);
        search_deptNo.setText(searchDeptNo);
        search_deptDesc.setText(deptDesc);

        // The close button in the row layout is never shown in search results.
        closeBtn.setVisibility(View.GONE);

        // The department description is always visible; a searchType other than 1 or 2 leaves the
        // other three fields' visibility unchanged.
        if ("1".equals(searchType)){
            search_empNo.setVisibility(View.VISIBLE);
            search_empName.setVisibility(View.VISIBLE);
            search_deptNo.setVisibility(View.GONE);
        }else if ("2".equals(searchType)){
            search_empNo.setVisibility(View.GONE);
            search_empName.setVisibility(View.GONE);
            search_deptNo.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
