/*
 * Hosts an ActivityPartyDetailFragment and forwards the activity string from the launching intent
 * into the fragment's arguments under the same key, so the fragment reads what the caller sent.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ActivityPartyDetailFragment;

public class ActivityPartyDetailActivity extends SingleFragmentActivity {

	private ActivityPartyDetailFragment activityPartyDetailFragment;
	
	@Override
	protected Fragment createFragment() {
        Intent intent = getIntent();
        
        // A missing extra yields null here, and the fragment receives that null argument
        // unchanged.
        String activityStr = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.ActivityPartyDetailFragment.activitystr");
        ActivityPartyDetailFragment activityPartyDetailFragment = new ActivityPartyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.ActivityPartyDetailFragment.activitystr", activityStr);
        activityPartyDetailFragment.setArguments(bundle);
		// A reference to the fragment is also kept in a field.
		this.activityPartyDetailFragment = activityPartyDetailFragment;
        return activityPartyDetailFragment;
	}
	

}
