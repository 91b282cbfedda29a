/*
 * Hosts an ActivityPartyFragment and copies the activity string from the launching intent into the
 * fragment's arguments under the same key, so the fragment reads exactly what the caller sent.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ActivityPartyFragment;

public class ActivityPartyActivity extends SingleFragmentActivity {

	private ActivityPartyFragment activityPartyFragment;
	
	@Override
	protected Fragment createFragment() {
        Intent intent = getIntent();
        
        // A missing extra arrives here as null and is passed on as null.
        String activityStr = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.ActivityPartyFragment.activitystr");
        ActivityPartyFragment activityPartyFragment = new ActivityPartyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.ActivityPartyFragment.activitystr", activityStr);
        activityPartyFragment.setArguments(bundle);
		// The created fragment is also kept in a field, besides being returned to the base class.
		this.activityPartyFragment = activityPartyFragment;
        return activityPartyFragment;
	}
	

}
