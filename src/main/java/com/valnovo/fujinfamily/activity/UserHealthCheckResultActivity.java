/*
 * Hosts a new UserHealthCheckResultFragment as the activity's single fragment, passing no
 * arguments from the launching intent.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.UserHealthCheckResultFragment;

public class UserHealthCheckResultActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new UserHealthCheckResultFragment();
	}

}
