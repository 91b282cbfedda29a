/*
 * Loads the drawing reason choices into the fund apply form from TableColumnDesc entries, filling
 * drewReasonItems and the shared two-way labelToValue map. When fundWithdraw exists, it also shows
 * the saved reason label.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class FundApplyDrewReasonCallback implements CommonUtil.ResultCallback {
    FundApplyDrewReasonCallback(FundApplyFragment fundApplyFragment) {
        this.fundApplyFragment = fundApplyFragment;
    }

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> drewReasonDesc = (List<TableColumnDesc>) result;
        for (TableColumnDesc tableColumnDesc : drewReasonDesc) {
            fundApplyFragment.drewReasonItems.add(tableColumnDesc.getValueDesc());
            fundApplyFragment.labelToValue.put(tableColumnDesc.getValueDesc(), tableColumnDesc.getColumnValue());
            fundApplyFragment.labelToValue.put(tableColumnDesc.getColumnValue(), tableColumnDesc.getValueDesc());
            // Entries whose code is B are also listed in drewReasonItemsSecondary, so that list is
            // a subset of drewReasonItems in the same order.
            if ("B".equals(tableColumnDesc.getColumnValue())) {
                fundApplyFragment.drewReasonItemsSecondary.add(tableColumnDesc.getValueDesc());
            }
        }
        // The saved reason is stored as a code, so the code-to-label pair gives the text shown.
        if (fundApplyFragment.fundWithdraw != null)
            fundApplyFragment.mDrewReason.setText(fundApplyFragment.labelToValue.get(fundApplyFragment.fundWithdraw.getDrewReason()));
    }

    final FundApplyFragment fundApplyFragment;
}
