/*
 * Loads the treatment reason categories into InsuReimburseFragment: each label goes to
 * treatReasonOptions, and a two-way label/code pair goes into dictionary. For insurance type D
 * only, each category also starts its own query of HR_INS_SETTLEMENT for the column
 * TREAT_REASON_D_ plus its code. That reply stores the sub-reason labels in reasonDictionary under
 * the category label.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;


class InsuReimburseTreatReasonCallback implements CommonUtil.ResultCallback {
    InsuReimburseTreatReasonCallback(InsuReimburseFragment insuReimburseFragment) {
        this.insuReimburseFragment = insuReimburseFragment;
    }

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> typesOfInsurance = (List<TableColumnDesc>) result;
        for (TableColumnDesc tableColumnDesc : typesOfInsurance) {
            insuReimburseFragment.treatReasonOptions.add(tableColumnDesc.getValueDesc());
            insuReimburseFragment.dictionary.put(tableColumnDesc.getValueDesc(), tableColumnDesc.getColumnValue());
            insuReimburseFragment.dictionary.put(tableColumnDesc.getColumnValue(), tableColumnDesc.getValueDesc());

            //獲取該類型下的就醫原因
            final String columnValue = tableColumnDesc.getColumnValue();
            final String valueDesc = tableColumnDesc.getValueDesc();
            if ("D".equals(insuReimburseFragment.insuranceType)) {
                insuReimburseFragment.attachmentHelper.queryColumnTypes(insuReimburseFragment.getContext()
                        , "HR_INS_SETTLEMENT", CommonUtil.concat("TREAT_REASON_D_", columnValue), new CommonUtil.ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                List<TableColumnDesc> typesOfTreat = (List<TableColumnDesc>) result;
                                List<String> treatReasonNames = new ArrayList<>();
                                for (TableColumnDesc type : typesOfTreat) {
                                    treatReasonNames.add(type.getValueDesc());
                                    insuReimburseFragment.dictionary.put(type.getValueDesc(), type.getColumnValue());
                                    insuReimburseFragment.dictionary.put(type.getColumnValue(), type.getValueDesc());
                                }
                                // Each reply writes only its own category key in reasonDictionary.
                                // Its two-way pairs go into the same dictionary as the categories.
                                insuReimburseFragment.reasonDictionary.put(valueDesc, treatReasonNames);
                            }
                        });
            }
        }
    }

    final InsuReimburseFragment insuReimburseFragment;
}
