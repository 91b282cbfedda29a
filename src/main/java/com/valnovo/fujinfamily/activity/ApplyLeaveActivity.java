/*
 * Hosts a new ApplyLeaveFragment as its single fragment, passing it no arguments.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ApplyLeaveFragment;

public class ApplyLeaveActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new ApplyLeaveFragment();
	}
}
