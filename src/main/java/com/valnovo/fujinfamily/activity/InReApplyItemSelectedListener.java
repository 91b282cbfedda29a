/*
 * Copies the column value of the selected education option into InReApplyJobActivity and refreshes
 * its save state.
 */
package com.valnovo.fujinfamily.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: InReApplyItemSelectedListener
 */
class InReApplyItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final InReApplyJobActivity activity;

    InReApplyItemSelectedListener(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes educationOptions directly, so the spinner's items must be in the same
        // order as that list.
        activity.education = activity.educationOptions.get(i).getColumnValue();
        activity.updateSaveState();
        // Cleared after updateSaveState, so the update for the first selection still sees
        // initializing as set.
        activity.initializing = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
