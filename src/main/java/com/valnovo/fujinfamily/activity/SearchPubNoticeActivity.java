/*
 * Hosts a SearchPubNoticeFragment with no arguments inside the single-fragment base activity.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.SearchPubNoticeFragment;

public class SearchPubNoticeActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new SearchPubNoticeFragment();
	}

}
