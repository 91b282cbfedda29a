/*
 * Returns a new CashgiftApplyDetialShuomFragment as the single fragment this
 * SingleFragmentActivity subclass hosts.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CashgiftApplyDetialShuomFragment;

public class CashgiftApplyDetialShuomActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new CashgiftApplyDetialShuomFragment() ;
	}
}
