package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.view.View;

/**
 * Answer to "is the spouse a company employee" (0 是, 1 否): only 是 asks for the spouse's employee
 * number.
 */
class GenderItemClickListener implements DialogInterface.OnClickListener {
    final CashgiftApplyDetialFragment fragment;

    GenderItemClickListener(CashgiftApplyDetialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.marryDetailContainer.setVisibility(View.VISIBLE);
        if (which == 0) {
            fragment.isCompanyClient.setText("是");
            fragment.noCompanyContainer.setVisibility(View.VISIBLE);
        } else {
            fragment.isCompanyClient.setText("否");
            fragment.noCompanyContainer.setVisibility(View.GONE);
            fragment.partnerEmpNoEdit.setText("");
        }
        CashgiftApplyDetialFragment.updateSaveButton(fragment);
        dialog.dismiss();
    }
}
