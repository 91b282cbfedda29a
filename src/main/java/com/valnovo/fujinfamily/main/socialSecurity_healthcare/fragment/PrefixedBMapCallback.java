/*
 * Adds each TableColumnDesc to InsuReimburseFragment's shared dictionary under "B_" plus its
 * column value, mapped to its description. For example, value 3 becomes "B_3", which keeps these
 * keys apart from the "A_" entries and the unprefixed ones.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;


class PrefixedBMapCallback implements CommonUtil.ResultCallback {
    final InsuReimburseFragment fragment;

    PrefixedBMapCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        for (TableColumnDesc tableColumnDesc : (List<TableColumnDesc>) data) {
            this.fragment.dictionary.put(CommonUtil.newBuilder("B_").append(tableColumnDesc.getColumnValue()).toString(), tableColumnDesc.getValueDesc());
        }
    }
}
