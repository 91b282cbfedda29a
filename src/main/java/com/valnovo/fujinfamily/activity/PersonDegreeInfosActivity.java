/*
 * Hosts the degree-info form and builds its fragment through the factory method, not a manual
 * argument bundle. Two string extras from the intent, the info string and "h5", are passed in that
 * order.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersondegreeInfosFragment;

public class PersonDegreeInfosActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String PersonalInfoApplyBstr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFiveFragment.PersonalInfoApplyBstr");
        String h5 = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFiveFragment.h5");
        return PersondegreeInfosFragment.newInstance(PersonalInfoApplyBstr,h5);
    }

    /**
     * Not calling super means the activity and fragment state is never written to the outgoing
     * bundle. Nothing saved here is available when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }
}
