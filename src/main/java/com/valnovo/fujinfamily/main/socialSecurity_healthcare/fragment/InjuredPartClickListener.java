/*
 * When ReimburseArchiveFragment's injured-part dialog is confirmed, joins the names of the checked
 * parts in list order with a comma separator and shows the result in mInjuredPart, but only while
 * the fragment's counter is at most 10.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

import com.valnovo.fujinfamily.util.CommonUtil;

class InjuredPartClickListener implements DialogInterface.OnClickListener {
    final ReimburseArchiveFragment fragment;

    InjuredPartClickListener(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String cb = "";
        // checkedInjuredParts and injuredPartNames are read by the same index, so they must match
        // in length and order.
        for (int i = 0; i < this.fragment.checkedInjuredParts.length; i++) {
            if (this.fragment.checkedInjuredParts[i]) {
                cb = CommonUtil.appendToString(CommonUtil.newBuilder(cb), this.fragment.injuredPartNames.get(i), ",");
            }
        }
        if (this.fragment.counter <= 10) {
            this.fragment.mInjuredPart.setText(cb.toString());
        }
    }
}
