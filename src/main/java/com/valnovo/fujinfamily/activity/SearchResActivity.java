/*
 * Hosts a SearchResFragment with no arguments inside the single-fragment base activity.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.SearchResFragment;

public class SearchResActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new SearchResFragment();
	}
}
