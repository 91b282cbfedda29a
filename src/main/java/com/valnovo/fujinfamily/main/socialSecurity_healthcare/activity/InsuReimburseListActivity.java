/*
 * Builds a NormalApplyListFragment from the insurance-reimburse query and delete URLs, a
 * three-entry field-to-label map, the keys "insSettlements" and "insSettlementId", and the pType
 * extra, which also supplies the title prefix.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.fragment.NormalApplyListFragment;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.TreeMap;

public class InsuReimburseListActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String pType = getIntent().getStringExtra("pType");
        String listUrl = Urls.queryInsuReimburse.getValue();
        String delUrl = Urls.deleteInsuReimburse.getValue();
        String title = CommonUtil.describeCategory(pType) + "保險報銷記錄";
        setTitle(title);

        // Sorted keys give settleAmount, treatHospital, treatReasonDesc, the reverse of the put
        // order: "s" precedes "t", and "treatH" precedes "treatR".
        TreeMap<String, String> tm = new TreeMap<>();
        tm.put("treatReasonDesc", "就診方式");
        tm.put("treatHospital", "就診醫院");
        tm.put("settleAmount", "報銷金額");
        return NormalApplyListFragment.newInstance(InsuReimburseActivity.class, R.layout.pub_fragment_list, listUrl, delUrl,
                tm, "insSettlements", "insSettlementId", pType);
    }

}
