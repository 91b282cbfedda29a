/*
 * When the dialog is confirmed, it loads dishes using a label built from the chosen area and
 * sub-area names plus the area number. Nothing happens until both names are set, for example by
 * the area list tap listener.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

import com.valnovo.fujinfamily.util.CommonUtil;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final AffairsAndResFragment fragment;

    ConfirmDialogListener(AffairsAndResFragment affairsAndResFragment) {
        fragment = affairsAndResFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.areaName != null && fragment.subAreaName != null) {
            fragment.loadDishes(CommonUtil.appendToString(CommonUtil.newBuilder("---").append(fragment.areaName).append("")
                    , fragment.subAreaName, "---"), fragment.areaNo);
        }
    }
}
