/*
 * Turns a result list of TableColumnDesc into the fragment's choice data. It prepends a "不限"
 * option with value "0", appends each label to labels and maps label to value in valueMap. It also
 * pre-checks options whose label appears in the current childInfoName.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class DatingSearchOptionsCallback2 implements CommonUtil.ResultCallback {
    final DatingSearchFragment fragment;

    DatingSearchOptionsCallback2(DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String childInfoName = "";
        if(fragment.childInfo != null && fragment.childInfo.getChildInfoName() != null)
            childInfoName = fragment.childInfo.getChildInfoName();
        // The list is copied, so inserting the extra option leaves the passed-in list unchanged.
        List<TableColumnDesc> columnDescs = new ArrayList<>((List<TableColumnDesc>) result);
        TableColumnDesc columnDesc = new TableColumnDesc();
        columnDesc.setValueDesc("不限");
        columnDesc.setColumnValue("0");
        columnDescs.add(0, columnDesc);
        fragment.checkedFlags = new boolean[columnDescs.size()];
        for(int i = 0; i < columnDescs.size(); i++) {
            fragment.labels.add(columnDescs.get(i).getValueDesc());
            fragment.valueMap.put(columnDescs.get(i).getValueDesc(), columnDescs.get(i).getColumnValue());
            // This is a substring match: a childInfoName that contains two labels checks both. A
            // null childInfo gives an empty name, so no non-empty label is checked.
            if(childInfoName.indexOf(columnDescs.get(i).getValueDesc()) > -1 )
                fragment.checkedFlags[i] = true;
        }
    }
}
