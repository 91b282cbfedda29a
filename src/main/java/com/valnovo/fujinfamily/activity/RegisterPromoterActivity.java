/*
 * Hosts a RegisterPromoterFragment with no arguments inside the single-fragment base activity.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.RegisterPromoterFragment;

public class RegisterPromoterActivity extends SingleFragmentActivity {
	@Override
	protected Fragment createFragment() {
		return new RegisterPromoterFragment();
	}
}
