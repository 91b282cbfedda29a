/*
 * Asks for confirmation before deleting a SuccourApply shown in a list row. Declining only closes
 * the dialog. Confirming hands the application's type and id, its data position and the row's
 * action view to the adapter's deleteSuccourApply.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.SuccourApply;
import com.valnovo.fujinfamily.view.CustomDialog;

class DifficultHelpDeleteClickListener implements View.OnClickListener {
    final DifficultHelpAllFragment.DifficultHelpAdapter adapter;
    final BaseViewHolder holder;
    final TextView textView;
    final SuccourApply apply;

    DifficultHelpDeleteClickListener(DifficultHelpAllFragment.DifficultHelpAdapter adapter, BaseViewHolder holder, TextView textView, SuccourApply apply) {
        this.adapter = adapter;
        this.holder = holder;
        this.textView = textView;
        this.apply = apply;
    }

    @Override
    public void onClick(final View v) {
        new CustomDialog.Builder(adapter.fragment.getActivity())
                .setTitle("溫馨提示")
                .setMessage("               您確定要刪除嗎？")
                .setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is read when the user confirms, not when the row
                                // was tapped, and header rows are subtracted to get the data
                                // index: layout position 3 with one header gives 2.
                                int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
                                // Disabling the view blocks more taps while the deletion is in
                                // progress; deleteSuccourApply receives the same view.
                                textView.setEnabled(false);
                                adapter.deleteSuccourApply(apply.getSuccourType(), apply.getSuccourApplyId(), position, textView) ;
                                dialog.dismiss();
                            }
                        }).create()
                .show();
    }
}
