package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * Builds the injured-part choices and pre-checks the parts named in the saved report.
 */
class ReimburseInjuredPartCallback implements CommonUtil.ResultCallback {
    ReimburseInjuredPartCallback(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void onResult(Object result) {
        String injuredPart;
        if (reimburseArchiveFragment.setlReport != null && reimburseArchiveFragment.setlReport.getInjuredPart() != null) {
            injuredPart = reimburseArchiveFragment.setlReport.getInjuredPart();
        } else {
            injuredPart = "";
        }

        List<TableColumnDesc> injuredParts = (List<TableColumnDesc>) result;
        // The flags array is sized and indexed to match this list. counter is not reset here, so
        // it adds to its current value.
        reimburseArchiveFragment.checkedInjuredParts = new boolean[injuredParts.size()];
        for (int i = 0; i < injuredParts.size(); i++) {
            reimburseArchiveFragment.injuredPartNames.add(injuredParts.get(i).getValueDesc());
            reimburseArchiveFragment.reportTypeCodes.put(injuredParts.get(i).getValueDesc(), injuredParts.get(i).getColumnValue());
            // Matching is by substring of the saved text, so a label contained within a longer
            // saved label also counts as checked.
            if (injuredPart.indexOf(injuredParts.get(i).getValueDesc()) > -1) {
                reimburseArchiveFragment.checkedInjuredParts[i] = true;
                reimburseArchiveFragment.counter++;
            }
        }
    }

    final ReimburseArchiveFragment reimburseArchiveFragment;
}
