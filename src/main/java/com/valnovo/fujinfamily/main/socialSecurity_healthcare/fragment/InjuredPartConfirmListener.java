package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

import shared.outline.text.util.OutlineHelper;

/**
 * Confirm handler for the reimburse fragment's injured-part dialog.
 */
class InjuredPartConfirmListener implements DialogInterface.OnClickListener {
    final InsuReimburseFragment fragment;

    InjuredPartConfirmListener(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String cb = "";
        // checkedItems[i] must refer to the same part as injuredPartOptions entry i.
        for (int i = 0; i < this.fragment.checkedItems.length; i++) {
            if (this.fragment.checkedItems[i]) {
                cb = OutlineHelper.appendAndBuild(OutlineHelper.newBuilder(cb), this.fragment.injuredPartOptions.get(i), ",");
            }
        }
        // When selectedIndex is above 10, the field keeps its old text.
        if (this.fragment.selectedIndex <= 10) {
            this.fragment.mInjuredPart.setText(cb.toString());
        }
    }
}
