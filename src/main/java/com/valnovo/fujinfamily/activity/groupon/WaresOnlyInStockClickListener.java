/*
 * Toggles WaresFragment's isShowNoStock flag between N and Y and updates the label to match, then
 * closes the category popup and reloads wares from page 1.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

class WaresOnlyInStockClickListener implements View.OnClickListener {
    final WaresFragment fragment;

    WaresOnlyInStockClickListener(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ("N".equals(fragment.isShowNoStock)) {
            fragment.isShowNoStock = "Y";
            fragment.showNoStockText.setText("  仅看有库存");
        } else if ("Y".equals(fragment.isShowNoStock)) {
            fragment.isShowNoStock = "N";
            fragment.showNoStockText.setText("√  仅看有库存");
        }
        // A flag other than N or Y is left unchanged, but the popup still closes and the wares
        // still reload.
        fragment.categoryPopup.dismiss();
        fragment.pageNo = 1;
        fragment.mbacktop.setVisibility(View.GONE);
        fragment.loadWares();
    }
}
