package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The personal data on file for the logged-in employee, read-only.
 */
public class PersonInfoDetailFragment extends BaseFragment {
    private LinearLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        getActivity().setTitle("個人信息");
        View view = inflater.inflate(R.layout.fragment_person_info_detail, parent, false);
        container = (LinearLayout) view.findViewById(R.id.person_info_detail_container);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success || !isAdded()) {
                            return;
                        }
                        JSONObject emp = JSON.parseObject(result).getJSONObject("emp");
                        if (emp == null) {
                            addRow("", "暫無個人信息");
                            return;
                        }
                        Employee employee = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(emp.toJSONString(), Employee.class);
                        addRow("工號", employee.getEmpNo());
                        addRow("姓名", employee.getEmpName());
                        addRow("性別", employee.getEmpSex());
                        addRow("出生日期", format(employee.getDatBir()));
                        addRow("身份證號", employee.getIdNumber());
                        addRow("身份證地址", employee.getIdCardAddress());
                        addRow("部門", employee.getDepartmentName());
                        addRow("學歷", employee.getDegress());
                        addRow("畢業院校", employee.getCollege());
                        addRow("緊急聯繫人", employee.getEmergencyPersonName());
                        addRow("緊急聯繫電話", employee.getEmergencyPersonTel());
                    }
                }));
        return view;
    }

    private static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private void addRow(String label, String value) {
        TextView text = new TextView(getActivity());
        text.setPadding(30, 15, 30, 15);
        text.setText(label.isEmpty() ? value : label + "：" + (value == null ? "" : value));
        container.addView(text);
    }
}
