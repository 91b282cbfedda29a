/*
 * Hosts a new InsuranceFragment as the activity's single fragment, created through createFragment.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.InsuranceFragment;

public class InsuranceActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new InsuranceFragment();
	}
}
