/*
 * Hosts a new AboutFragment as its only content through SingleFragmentActivity's createFragment
 * hook.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.AboutFragment;

public class AboutActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new AboutFragment();
	}


}
