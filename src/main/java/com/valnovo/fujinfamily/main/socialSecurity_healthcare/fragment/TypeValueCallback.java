/*
 * Appends the description of each TableColumnDesc in the result to InsuReimburseFragment's
 * treatHospitalOptions, in list order; the column values are not stored.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class TypeValueCallback implements CommonUtil.ResultCallback {
    final InsuReimburseFragment fragment;

    TypeValueCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        for (TableColumnDesc tableColumnDesc : (List<TableColumnDesc>) data) {
            this.fragment.treatHospitalOptions.add(tableColumnDesc.getValueDesc());
        }
    }
}
