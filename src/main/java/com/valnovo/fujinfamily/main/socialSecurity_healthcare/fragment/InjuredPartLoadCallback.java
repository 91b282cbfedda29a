package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * Loads injured-part options and dictionary entries, and pre-checks the parts named on the stored
 * record so that selectedIndex starts at that count.
 */
class InjuredPartLoadCallback implements CommonUtil.ResultCallback {
    final InsuReimburseFragment fragment;

    InjuredPartLoadCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        String damagepart = "";
        if (!(this.fragment.insuReimburse == null || this.fragment.insuReimburse.getInjuredPart() == null)) {
            damagepart = this.fragment.insuReimburse.getInjuredPart();
        }
        List<TableColumnDesc> tableColumnDescList = (List<TableColumnDesc>) data;
        this.fragment.checkedItems = new boolean[tableColumnDescList.size()];
        for (int i = 0; i < tableColumnDescList.size(); i++) {
            this.fragment.injuredPartOptions.add(tableColumnDescList.get(i).getValueDesc());
            this.fragment.dictionary.put(tableColumnDescList.get(i).getValueDesc(), tableColumnDescList.get(i).getColumnValue());
            // Pre-check parts already stored on the record
            if (isStoredPart(damagepart, tableColumnDescList.get(i).getValueDesc(), tableColumnDescList)) {
                this.fragment.checkedItems[i] = true;
                // This increments rather than resets, so selectedIndex must start at zero for the
                // count to be right.
                this.fragment.selectedIndex = this.fragment.selectedIndex + 1;
            }
        }
    }

    private static boolean isStoredPart(String damagepart, String name, List<TableColumnDesc> options) {
        String remaining = damagepart;
        for (TableColumnDesc option : options) {
            String other = option.getValueDesc();
            if (other != null && other.length() > name.length() && other.indexOf(name) > -1) {
                remaining = remaining.replace(other, "\u0000");
            }
        }
        return remaining.indexOf(name) > -1;
    }
}
