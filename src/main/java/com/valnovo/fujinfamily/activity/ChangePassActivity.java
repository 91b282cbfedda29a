/*
 * Hosts ChangePassFragment and writes nothing to the saved instance state.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ChangePassFragment;

public class ChangePassActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new ChangePassFragment();
	}

	/**
	 * Not calling super skips the activity's default saving of view and fragment state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

}
