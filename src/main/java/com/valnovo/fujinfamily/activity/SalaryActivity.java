/*
 * Opens a SalaryFragment for the year and month carried in the launching intent. Both the toolbar
 * home button and the back key are routed to the fragment's FragmentClose routine, reached through
 * SalaryFragment.getInstance(), instead of the default finish.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.MenuItem;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.SalaryFragment;

public class SalaryActivity extends SingleFragmentActivity {
	public static final String FLAG = "com.valnovo.fujinfamily.activity.SalaryActivity";

	@Override
	protected Fragment createFragment() {

		Intent intent = getIntent();
		// Zero is passed on for both values when there is no intent or the extras are absent; what
		// zero means is left to the fragment.
		int initYear = 0, initMonth = 0;
		if (intent != null) {
			initYear = intent.getIntExtra("com.valnovo.fujinfamily.activity.fragment.SalaryFragment.init_year", 0);
			initMonth = intent.getIntExtra("com.valnovo.fujinfamily.activity.fragment.SalaryFragment.init_month", 0);
		}
		return SalaryFragment.newInstance(initYear, initMonth);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			SalaryFragment.getInstance().FragmentClose();
			break;
		}
		// Returns true for every item, so each menu selection is treated as handled here.
		return true;
	}

	@Override
	public void onBackPressed() {
		SalaryFragment.getInstance().FragmentClose();
	}
}
