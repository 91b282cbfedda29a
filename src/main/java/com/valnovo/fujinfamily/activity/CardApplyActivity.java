/*
 * Returns a new CardApplyFragment as the single fragment this SingleFragmentActivity subclass
 * hosts.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CardApplyFragment;

public class CardApplyActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new CardApplyFragment();
	}

}
