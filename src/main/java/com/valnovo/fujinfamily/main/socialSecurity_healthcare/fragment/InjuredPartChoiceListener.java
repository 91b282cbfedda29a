/*
 * Keeps InsuReimburseFragment's selectedIndex equal to the number of checked items in its
 * injured-part multi-choice dialog and caps the selection at 10.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

class InjuredPartChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final InsuReimburseFragment fragment;

    InjuredPartChoiceListener(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // A new check while fewer than 10 are selected is simply counted.
        if (isChecked && this.fragment.selectedIndex < 10) {
            this.fragment.selectedIndex = this.fragment.selectedIndex + 1;
        } else if (isChecked && this.fragment.selectedIndex >= 10) {
            // At most 10 parts: undo the check and reopen the dialog
            this.fragment.selectedIndex = 10;
            // The rejected item is cleared in the shared checkedItems array, so the reshown dialog
            // and the confirm listener both treat it as unchecked.
            this.fragment.checkedItems[which] = false;
            dialog.dismiss();
            Toast.makeText(this.fragment.getActivity(), "受傷部位只能選擇10條哦", Toast.LENGTH_SHORT).show();
            this.fragment.multiChoiceDialog.show();
        } else if (!isChecked) {
            this.fragment.selectedIndex = this.fragment.selectedIndex - 1;
        }
    }
}
