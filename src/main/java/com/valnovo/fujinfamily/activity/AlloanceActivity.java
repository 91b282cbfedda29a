/*
 * Hosts a new AlloanceFragment as its single fragment, passing it no arguments.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.AlloanceFragment;

public class AlloanceActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new AlloanceFragment();
	}

}
