/*
 * Hosts a new AffairsAndResFragment as its single fragment, with no arguments passed.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.AffairsAndResFragment;

public class AffairsAndResActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new AffairsAndResFragment();
	}

}
