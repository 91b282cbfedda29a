/*
 * Sets the title and hosts a VoteFragment with no arguments inside the single-fragment base
 * activity.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.VoteFragment;

public class VoteActivity extends SingleFragmentActivity{
	@Override
	protected Fragment createFragment() {
		setTitle("投票");
		return new VoteFragment();
	}
}
