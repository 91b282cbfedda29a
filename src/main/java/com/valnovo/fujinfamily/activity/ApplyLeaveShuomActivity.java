/*
 * Hosts a new ApplyLeaveShuomFragment as its single fragment, passing it no arguments.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ApplyLeaveShuomFragment;

public class ApplyLeaveShuomActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new ApplyLeaveShuomFragment();
	}

}
