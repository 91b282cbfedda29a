/*
 * Appends each TableColumnDesc label to hospitalNames of ReimburseArchiveFragment and maps it to
 * its code in reportTypeCodes. These are the same list and map that ReimburseHospitalAreaCallback
 * fills, so entries from both end up side by side.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class ReimburseTypesCallback implements CommonUtil.ResultCallback {
    ReimburseTypesCallback(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> typesOfReimburse = (List<TableColumnDesc>) result;
        for (TableColumnDesc tableColumnDesc : typesOfReimburse) {
            reimburseArchiveFragment.hospitalNames.add(tableColumnDesc.getValueDesc());
            reimburseArchiveFragment.reportTypeCodes.put(tableColumnDesc.getValueDesc(), tableColumnDesc.getColumnValue());
        }
    }

    final ReimburseArchiveFragment reimburseArchiveFragment;
}
