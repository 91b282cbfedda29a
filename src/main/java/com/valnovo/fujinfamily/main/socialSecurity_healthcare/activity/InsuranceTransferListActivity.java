/*
 * Builds a NormalApplyListFragment from the transfer-record query and delete URLs, with
 * InsuranceTransferActivity.class, the list key "insTransfers", the id key "insTransferId" and
 * pType passed through; pType also sets the title prefix.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.fragment.NormalApplyListFragment;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.TreeMap;

public class InsuranceTransferListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String pType = getIntent().getStringExtra("pType");
        String listUrl = Urls.queryTransferRecs.getValue();
        String delUrl = Urls.deleteTransferById.getValue();
        String title = CommonUtil.describeCategory(pType) + "保險轉移記錄";
        setTitle(title);

        // There is only one column mapping, transferTypeDesc, so the TreeMap's sorted key order
        // makes no difference here.
        TreeMap<String, String> tm = new TreeMap<>();
        tm.put("transferTypeDesc", "轉移類別");

        return NormalApplyListFragment.newInstance(InsuranceTransferActivity.class, R.layout.pub_fragment_list, listUrl, delUrl,
                tm, "insTransfers", "insTransferId", pType);
    }
}
