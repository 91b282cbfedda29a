/*
 * Loads the injured part choices into ReimburseArchiveFragment and marks those already named in
 * the saved report's injuredPart text. It sizes checkedInjuredParts to the list, adds one to
 * counter for each checked part, and relies on namesPart for the text match.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class ReimburseInjuredPartCallback implements CommonUtil.ResultCallback {
    ReimburseInjuredPartCallback(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void onResult(Object result) {
        String injuredPart;
        // Without a saved report or injured part, the text is empty, so only empty labels count as
        // checked.
        if (reimburseArchiveFragment.setlReport != null && reimburseArchiveFragment.setlReport.getInjuredPart() != null) {
            injuredPart = reimburseArchiveFragment.setlReport.getInjuredPart();
        } else {
            injuredPart = "";
        }

        List<TableColumnDesc> injuredParts = (List<TableColumnDesc>) result;
        reimburseArchiveFragment.checkedInjuredParts = new boolean[injuredParts.size()];
        for (int i = 0; i < injuredParts.size(); i++) {
            reimburseArchiveFragment.injuredPartNames.add(injuredParts.get(i).getValueDesc());
            reimburseArchiveFragment.reportTypeCodes.put(injuredParts.get(i).getValueDesc(), injuredParts.get(i).getColumnValue());
            // Matching is by substring of the saved text, but an occurrence that lies inside a
            // longer saved label does not count as checked.
            if (namesPart(injuredPart, injuredParts.get(i).getValueDesc(), injuredParts)) {
                reimburseArchiveFragment.checkedInjuredParts[i] = true;
                reimburseArchiveFragment.counter++;
            }
        }
    }

    private static boolean namesPart(String saved, String label, List<TableColumnDesc> parts) {
        if (label.isEmpty()) {
            return true;
        }
        search:
        for (int at = saved.indexOf(label); at > -1; at = saved.indexOf(label, at + 1)) {
            for (TableColumnDesc part : parts) {
                String longer = part.getValueDesc();
                // s runs over every start position from which a strictly longer label would cover
                // the whole occurrence.
                for (int s = Math.max(0, at + label.length() - longer.length()); longer.length() > label.length() && s <= at; s++) {
                    if (saved.startsWith(longer, s)) {
                        continue search;
                    }
                }
            }
            return true;
        }
        return false;
    }

    final ReimburseArchiveFragment reimburseArchiveFragment;
}
