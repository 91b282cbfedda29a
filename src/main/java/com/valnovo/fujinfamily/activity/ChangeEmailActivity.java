/*
 * Opens ChangeEmailFragment with the original email from the intent extra as its argument.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ChangeEmailFragment;

public class ChangeEmailActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		 // The email is passed under the same key it arrived with; a missing extra becomes a null
		 // argument.
		 String extra=getIntent().getStringExtra("com.valnovo.fujinfamily.activity.ChangeEmailFragment.org_email");
		 ChangeEmailFragment fragment = new ChangeEmailFragment();
		 Bundle data = new Bundle();
		 data.putString("com.valnovo.fujinfamily.activity.ChangeEmailFragment.org_email", extra);
		 fragment.setArguments(data);
		return fragment;
	}

	
}
