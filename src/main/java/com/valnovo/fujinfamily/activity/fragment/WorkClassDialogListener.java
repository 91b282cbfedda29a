/*
 * Handles a choice from one of the list dialogs on the women's record detail fragment; fieldType
 * says which field the dialog edits. The listener reads the chosen item from the dialog's list
 * adapter, closes the dialog and updates the matching view. The types are 1 for the record type, 2
 * for the area, 3 for the work class, 4 for birth times and 5 for the dangerous-work field. Types
 * 3 to 5 also set a flag and refresh the save button. Type 1 switches between the pregnancy and
 * breastfeeding sections unless an application of that kind is already pending. Any other
 * fieldType only closes the dialog.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.CustomDialog;

import com.valnovo.fujinfamily.util.CommonUtil;

class WorkClassDialogListener implements DialogInterface.OnClickListener {

    final WomenRecordDetailFragment fragment;
    final int fieldType;

    WorkClassDialogListener(WomenRecordDetailFragment fragment, int fieldType) {
        this.fragment = fragment;
        this.fieldType = fieldType;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AlertDialog alert = (AlertDialog) dialogInterface;
        ListView view = alert.getListView();
        ListAdapter adapter = view.getAdapter();
        // Every branch casts this item to String, so each dialog's adapter must hold strings.
        Object selectObj = adapter.getItem(i);
        // The list dialog is closed first, so a warning dialog shown below is the only one left on
        // screen.
        alert.dismiss();
        if (fieldType == 1) {
            // The type text is set before the pending checks. When a check blocks the switch, the
            // view still shows the chosen type, but applyType and the sections keep their earlier
            // state.
            fragment.typeView.setText((String) selectObj);
            if (CommonUtil.textEquals(fragment.typeView, "懷孕備案")) {
                // Only the exact string "true" blocks the switch; null or any other value lets it
                // through.
                if ("true".equals(fragment.pregnancyExists)) {
                    new CustomDialog.Builder(fragment.getActivity()).setTitle("提示")
                            .setMessage("   有懷孕類別的申請單正在處理中，暫不能申請！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    // Pregnancy uses applyType "1". Switching sections resets the breastfeeding
                    // fields to placeholders so values chosen under the other type do not carry
                    // over.
                    fragment.applyType = "1";
                    fragment.pregnancyInfoLayout.setVisibility(View.VISIBLE);
                    fragment.breastfeedInfoLayout.setVisibility(View.GONE);
                    fragment.childBirthdayView.setText(R.string.pleaselect);
                    fragment.lateView.setText("由系統自動算出");
                    fragment.breastfeedDateView.setText("由系統自動算出");
                    fragment.workClassView.setText(R.string.pleaselect);
                }
            } else if (CommonUtil.textEquals(fragment.typeView, "哺乳備案")) {
                if ("true".equals(fragment.breastfeedExists)) {
                    new CustomDialog.Builder(fragment.getActivity()).setTitle("提示")
                            .setMessage("   有哺乳類別的申請單正在處理中，暫不能申請！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    // Breastfeeding uses applyType "2", and the pregnancy fields are reset to
                    // placeholders in the same way.
                    fragment.applyType = "2";
                    fragment.breastfeedInfoLayout.setVisibility(View.VISIBLE);
                    fragment.pregnancyInfoLayout.setVisibility(View.GONE);
                    fragment.birthTimesView.setText(R.string.pleaselect);
                    fragment.pregnancyDateView.setText(R.string.pleaselect);
                    fragment.pregnancyWeeksView.setText("由系統自動算出");
                    fragment.dueDateView.setText("由系統自動算出");
                }
            }
        } else if (fieldType == 2) {
            fragment.areaView.setText((String) selectObj);
        } else if (fieldType == 3) {
            fragment.workClassView.setText((String) selectObj);
            // The flag is set before updateSaveButton so the refresh counts the work class as
            // chosen.
            fragment.breastfeedCertFlag = "1";
            WomenRecordDetailFragment.updateSaveButton(fragment);
            // The search does not stop at the first match. workClassNo1 ends up with the number of
            // the last class whose name equals the chosen text. For example, names A, B, A with A
            // chosen give the third class's number. If nothing matches, the earlier value stays.
            for (int j = 0; j < fragment.workClasses.size(); j++) {
                if (fragment.workClassView.getText().toString().equals(fragment.workClasses.get(j).getWorkClassName())) {
                    fragment.workClassNo1 = fragment.workClasses.get(j).getWorkClassNo();
                }
            }
        } else if (fieldType == 4) {
            // The flag is set before the refresh so the save button sees the birth-times choice.
            fragment.pregnancyPhotoFlag = "1";
            fragment.birthTimesView.setText((String) selectObj);
            WomenRecordDetailFragment.updateSaveButton(fragment);
        } else if (fieldType == 5) {
            // formCheckFlag marks the dangerous-work field as answered before the save button is
            // refreshed.
            fragment.formCheckFlag = "1";
            fragment.dangerousView.setText((String) selectObj);
            WomenRecordDetailFragment.updateSaveButton(fragment);
        }
    }
}
