/*
 * Builds a NormalApplyListFragment from the fund query and delete URLs, a field-to-label map, the
 * keys "fundWithdrawals" and "fundRrovidentId", and FundApplyActivity.class as its activity
 * argument.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.fragment.NormalApplyListFragment;

import java.util.TreeMap;

public class FundApplyListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("公積金支取記錄");
        String listUrl = Urls.queryFundWithdraw.getValue();
        String delUrl = Urls.deleteFundApply.getValue();
        // A TreeMap sorts by key, so drewAmount comes before drewReasonDesc whatever the put
        // order, since 'A' sorts before 'R'.
        TreeMap<String, String> tm = new TreeMap<>();
        tm.put("drewReasonDesc", "類型");
        tm.put("drewAmount", "金額");
        return NormalApplyListFragment.newInstance(FundApplyActivity.class, R.layout.pub_fragment_list, listUrl, delUrl,
                tm, "fundWithdrawals", "fundRrovidentId", "");
    }
}
