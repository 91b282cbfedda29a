package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

/**
 * 學分查詢: the employee's education credits by level and by course category, with the special
 * credits listed below. EducationScoreCallback fills the values.
 */
public class EducationScoreFragment extends BaseFragment {
    TextView ysxssView, overallStatusView, groupSjView, deptSjView, classSjView, groupStatusView, deptStatusView,
            classStatusView, zzZrlView, zcgZrlView, tgiZrlView, xlZrlView, jsZrlView, iexyZrlView, zzSjView, zcgSjView,
            tgiSjView, xlSjView, jsSjView, iexySjView, zzSrlView, zcgSrlView, tgiSrlView, xlSrlView, jsSrlView,
            iexySrlView, zzStatusView, zcgStatusView, tgiStatusView, xlStatusView, jsStatusView, iexyStatusView,
            sumSjView, totalSjView, totalSrlView, totalStatusView, dabiaoView;
    ListView specialScoreList;
    private LinearLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        getActivity().setTitle("學分查詢");
        View view = inflater.inflate(R.layout.fragment_education_score, parent, false);
        container = (LinearLayout) view.findViewById(R.id.edu_score_container);
        specialScoreList = (ListView) view.findViewById(R.id.special_score_list);
        ysxssView = addRow("應修學時數");
        overallStatusView = addRow("達標狀態");
        groupSjView = addRow("集團級學時");
        groupStatusView = addRow("集團級狀態");
        deptSjView = addRow("部門級學時");
        deptStatusView = addRow("部門級狀態");
        classSjView = addRow("課級學時");
        classStatusView = addRow("課級狀態");
        sumSjView = addRow("學時合計");
        zzZrlView = addRow("ZZ 應修");
        zzSjView = addRow("ZZ 實修");
        zzSrlView = addRow("ZZ 剩餘");
        zzStatusView = addRow("ZZ 狀態");
        zcgZrlView = addRow("ZCG 應修");
        zcgSjView = addRow("ZCG 實修");
        zcgSrlView = addRow("ZCG 剩餘");
        zcgStatusView = addRow("ZCG 狀態");
        tgiZrlView = addRow("TGI 應修");
        tgiSjView = addRow("TGI 實修");
        tgiSrlView = addRow("TGI 剩餘");
        tgiStatusView = addRow("TGI 狀態");
        xlZrlView = addRow("XL 應修");
        xlSjView = addRow("XL 實修");
        xlSrlView = addRow("XL 剩餘");
        xlStatusView = addRow("XL 狀態");
        jsZrlView = addRow("JS 應修");
        jsSjView = addRow("JS 實修");
        jsSrlView = addRow("JS 剩餘");
        jsStatusView = addRow("JS 狀態");
        iexyZrlView = addRow("IEXY 應修");
        iexySjView = addRow("IEXY 實修");
        iexySrlView = addRow("IEXY 剩餘");
        iexyStatusView = addRow("IEXY 狀態");
        totalSjView = addRow("總學時");
        totalSrlView = addRow("總剩餘");
        totalStatusView = addRow("總狀態");
        dabiaoView = addRow("達標率");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.GET,
                Urls.queryEducationScore.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                new EducationScoreCallback(this)));
        return view;
    }

    private TextView addRow(String label) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(30, 10, 30, 10);
        TextView labelView = new TextView(getActivity());
        labelView.setText(label + "：");
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = new TextView(getActivity());
        row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(row);
        return valueView;
    }
}
