/*
 * Records the answer from a yes/no radio group as hasStayFoxState on InReApplyJobActivity, 1 for
 * yes and 2 for no, then refreshes the save state.
 */
package com.valnovo.fujinfamily.activity;

import android.widget.RadioGroup;

import com.valnovo.fujinfamily.R;

/**
 * @ClassName: InReApplyStayFoxListener
 */
class InReApplyStayFoxListener implements RadioGroup.OnCheckedChangeListener {

    private final InReApplyJobActivity activity;

    InReApplyStayFoxListener(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 when the group is cleared, keeps the previous state value but
        // still triggers updateSaveState.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.hasStayFoxForYes:
                activity.hasStayFoxState = 1;
                break;
            case R.id.hasStayFoxForNo:
                activity.hasStayFoxState = 2;
                break;
        }
        activity.updateSaveState();
    }
}
