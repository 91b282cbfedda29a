/*
 * Fills InsuReimburseFragment's injured-level choices from a list of TableColumnDesc entries and
 * records each pair in the fragment's shared dictionary in both directions.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class DescValueCallback implements CommonUtil.ResultCallback {
    final InsuReimburseFragment fragment;

    DescValueCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        // Map both directions: description -> value and value -> description
        for (TableColumnDesc tableColumnDesc : (List<TableColumnDesc>) data) {
            this.fragment.injuredLevelOptions.add(tableColumnDesc.getValueDesc());
            // With value "1" and description "A", the map gains "A" -> "1" and "1" -> "A", so
            // lookups work from either side.
            this.fragment.dictionary.put(tableColumnDesc.getValueDesc(), tableColumnDesc.getColumnValue());
            this.fragment.dictionary.put(tableColumnDesc.getColumnValue(), tableColumnDesc.getValueDesc());
        }
    }
}
