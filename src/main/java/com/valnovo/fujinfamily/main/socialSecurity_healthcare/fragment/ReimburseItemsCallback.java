/*
 * Fills the report type choices of ReimburseArchiveFragment from TableColumnDesc entries, in the
 * list's order. Each label is appended to reportTypeNames and mapped to its code in the shared
 * reportTypeCodes map, and duplicate labels keep the last code.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class ReimburseItemsCallback implements CommonUtil.ResultCallback {
    ReimburseItemsCallback(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> typesOfReimburse = (List<TableColumnDesc>) result;
        for (TableColumnDesc tableColumnDesc : typesOfReimburse) {
            reimburseArchiveFragment.reportTypeNames.add(tableColumnDesc.getValueDesc());
            reimburseArchiveFragment.reportTypeCodes.put(tableColumnDesc.getValueDesc(), tableColumnDesc.getColumnValue());
        }
    }

    final ReimburseArchiveFragment reimburseArchiveFragment;
}
