/*
 * Builds a NormalApplyListFragment for report records from the report query and delete URLs, a
 * two-column map and pType, pairing it with ReimburseArchiveActivity.class; pType also sets the
 * title prefix.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.fragment.NormalApplyListFragment;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.TreeMap;

public class ReimburseArchiveListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String pType = getIntent().getStringExtra("pType");
        String listUrl = Urls.queryReportRecs.getValue();
        String delUrl = Urls.deleteReportById.getValue();
        String title = CommonUtil.describeCategory(pType) + "保險備案記錄";
        setTitle(title);

        TreeMap<String, String> tm = new TreeMap<>();
        tm.put("reportTypeDesc", "備案類別");
        // Key order puts formNo before reportTypeDesc. Its label is Chinese text, like the
        // other labels.
        tm.put("formNo", "備案編號");

        // "insSetlReports" and "insSetlReportId" sit in the two string positions after the map,
        // the same positions the other list activities use for their list and id names.
        return NormalApplyListFragment.newInstance(ReimburseArchiveActivity.class, R.layout.pub_fragment_list, listUrl, delUrl,
                tm, "insSetlReports", "insSetlReportId", pType);
    }
}
