/*
 * When InsuReimburseFragment's injured-part dialog is confirmed, joins the checked options in list
 * order with a comma separator and shows the result in mInjuredPart.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

import com.valnovo.fujinfamily.util.CommonUtil;

class InjuredPartConfirmListener implements DialogInterface.OnClickListener {
    final InsuReimburseFragment fragment;

    InjuredPartConfirmListener(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String cb = "";
        for (int i = 0; i < this.fragment.checkedItems.length; i++) {
            if (this.fragment.checkedItems[i]) {
                cb = CommonUtil.appendToString(CommonUtil.newBuilder(cb), this.fragment.injuredPartOptions.get(i), ",");
            }
        }
        // This limit matches the cap of 10 enforced by InjuredPartChoiceListener.
        if (this.fragment.selectedIndex <= 10) {
            this.fragment.mInjuredPart.setText(cb.toString());
        }
    }
}
