/*
 * Maps the checked gender radio button to InReApplyJobActivity's sex field, "1" for sex_man and
 * "0" for sex_woman, then refreshes the save state.
 */
package com.valnovo.fujinfamily.activity;

import android.widget.RadioGroup;

import com.valnovo.fujinfamily.R;

/**
 * @ClassName: InReApplyGenderListener
 */
class InReApplyGenderListener implements RadioGroup.OnCheckedChangeListener {

    private final InReApplyJobActivity activity;

    InReApplyGenderListener(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        // Reads the group's current checked id, not the callback argument. Any other id leaves sex
        // unchanged, yet updateSaveState still runs.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.sex_man:
                activity.sex = "1";
                break;
            case R.id.sex_woman:
                activity.sex = "0";
                break;
        }
        activity.updateSaveState();
    }
}
