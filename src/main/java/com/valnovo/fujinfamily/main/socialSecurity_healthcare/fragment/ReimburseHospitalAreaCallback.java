/*
 * Loads hospital choices into ReimburseArchiveFragment and, for each one, queries
 * HR_INS_SETL_REPORT for the column REPORT_HOSPITAL_AREA_ plus the hospital code. Each hospital
 * label joins hospitalNames and is mapped to its code in reportTypeCodes. Each reply's area labels
 * are stored in hospitalCodes under that hospital label, and two-way label/code pairs are added to
 * reportTypeCodes.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;


class ReimburseHospitalAreaCallback implements CommonUtil.ResultCallback {
    ReimburseHospitalAreaCallback(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> tableColumnDescList = (List<TableColumnDesc>) result;
        for (TableColumnDesc tableColumnDesc : tableColumnDescList) {
            reimburseArchiveFragment.hospitalNames.add(tableColumnDesc.getValueDesc());
            // reportTypeCodes is shared with the report type, item and injured part callbacks, so
            // a label used by two lists keeps only the last code written.
            reimburseArchiveFragment.reportTypeCodes.put(tableColumnDesc.getValueDesc(), tableColumnDesc.getColumnValue());
            // Final copies let the anonymous callback keep this entry's code and label after the
            // loop continues.
            final String columnValue = tableColumnDesc.getColumnValue();
            final String valueDesc = tableColumnDesc.getValueDesc();
            reimburseArchiveFragment.fileHelper.queryColumnTypes(reimburseArchiveFragment.getContext(), "HR_INS_SETL_REPORT", CommonUtil.concat("REPORT_HOSPITAL_AREA_", columnValue), new CommonUtil.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    List<TableColumnDesc> typesOfTreat = (List<TableColumnDesc>) result;
                    List<String> treatReasonNames = new ArrayList<>();
                    for (TableColumnDesc type : typesOfTreat) {
                        treatReasonNames.add(type.getValueDesc());
                        reimburseArchiveFragment.reportTypeCodes.put(type.getValueDesc(), type.getColumnValue());
                        reimburseArchiveFragment.reportTypeCodes.put(type.getColumnValue(), type.getValueDesc());
                    }
                    reimburseArchiveFragment.hospitalCodes.put(valueDesc, treatReasonNames);
                }
            });
        }
    }

    final ReimburseArchiveFragment reimburseArchiveFragment;
}
