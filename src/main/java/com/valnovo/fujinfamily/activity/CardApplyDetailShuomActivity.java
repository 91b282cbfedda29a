/*
 * Returns a new CardApplyDetailShuomFragment as the single fragment this SingleFragmentActivity
 * subclass hosts.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CardApplyDetailShuomFragment;

public class CardApplyDetailShuomActivity extends SingleFragmentActivity {


	@Override
	protected Fragment createFragment() {
		return new CardApplyDetailShuomFragment() ;
	}

}
