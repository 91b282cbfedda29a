/*
 * Fills the insurance type choices of InsuranceTransferFragment from TableColumnDesc entries: each
 * label is appended to typeNames and mapped to its code in typeValues.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class InsuranceTransferTypesCallback implements CommonUtil.ResultCallback {
    InsuranceTransferTypesCallback(InsuranceTransferFragment insuranceTransferFragment) {
        this.insuranceTransferFragment = insuranceTransferFragment;
    }

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> typesOfInsurance = (List<TableColumnDesc>) result;
        for (TableColumnDesc tableColumnDesc : typesOfInsurance) {
            insuranceTransferFragment.typeNames.add(tableColumnDesc.getValueDesc());
            // Only the label-to-code direction is stored here, unlike the two-way maps of the
            // other choice callbacks.
            insuranceTransferFragment.typeValues.put(tableColumnDesc.getValueDesc(), tableColumnDesc.getColumnValue());
        }
    }

    final InsuranceTransferFragment insuranceTransferFragment;
}
