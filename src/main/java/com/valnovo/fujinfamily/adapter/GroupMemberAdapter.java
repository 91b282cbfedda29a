/*
 * Lists employees in the platform's single-line list item, each row reading name, a dash, then
 * role.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

public class GroupMemberAdapter extends ArrayAdapter<Employee> {

    public GroupMemberAdapter(Context context, List<Employee> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ViewHolder holder = ViewHolder.get(convertView);
        Employee employee = getItem(position);
        // A null name or role becomes an empty string, so an employee with no name and role
        // "manager" shows " - manager"; the separator always appears.
        String empName = employee.getEmpName() != null ? employee.getEmpName() : "";
        String role = employee.getEmpRole() != null ? employee.getEmpRole() : "";
        TextView tv = (TextView) holder.getView(android.R.id.text1);
        // The size is reapplied on each bind, so recycled and new rows render alike.
        tv.setTextSize(14);
        tv.setText(empName + " - " + role);
        return convertView;
    }

}
