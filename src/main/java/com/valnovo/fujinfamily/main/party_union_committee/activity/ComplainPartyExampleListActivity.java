/*
 * Shows the classic complaint cases through the shared NormalListFragment. It sets the screen
 * title, takes the query address from Urls.queryExcellentComplaints, and describes the table
 * columns as field-to-header pairs.
 */
package com.valnovo.fujinfamily.main.party_union_committee.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.fragment.NormalListFragment;

import java.util.LinkedHashMap;

/*
    经典案例--投诉列表
 */
public class ComplainPartyExampleListActivity extends SingleFragmentActivity {
    /*
        创建NormalListFragment，显示投诉经典案例列表
     */
    @Override
    protected Fragment createFragment() {
        setTitle("投訴經典案例");
        String queryExcellentComplaintsUrl = Urls.queryExcellentComplaints.getValue();

        // LinkedHashMap keeps insertion order, so the fragment receives the columns in the order
        // they are put here, from type first to attachment last.
        LinkedHashMap<String, String> colNames = new LinkedHashMap<>();
        colNames.put("complainTypeDesc", "類型");
        colNames.put("targetScope", "投訴對象");
        colNames.put("complainContent", "投訴現象");
        colNames.put("dealResult", "處理結果");
        colNames.put("affixGroupNo", "附件");

        return NormalListFragment.newInstance(null, queryExcellentComplaintsUrl, colNames, "complaintRecList");
    }
}
