/*
 * Shows a cash gift application detail in one fragment and sends Back, the home arrow and the
 * edit/cancel menu item into it. Before the activity leaves, changed fields with submit state "1"
 * trigger the fragment's back action.
 */
package com.valnovo.fujinfamily.activity;

import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CashgiftApplyDetialFragment;

public class CashgiftDetailActivity extends SingleFragmentActivity {

	/**
	 * Set in createFragment and used without null checks, so the handlers rely on createFragment
	 * having run first.
	 */
	private CashgiftApplyDetialFragment detailFragment;

	@Override
	protected Fragment createFragment() {
		CashgiftApplyDetialFragment fragment = new CashgiftApplyDetialFragment();
		detailFragment = fragment;
		return fragment;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// While editing ("取消" shown) Back compares the fields first, as the menu does, so edits made
		// since the last check count.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (detailFragment.getMenu() != null && detailFragment.getMenu().getItem(0).getTitle().equals("取消")) {
				detailFragment.checkUnchanged();
			}
			// Back is held only when a menu exists, changes exist and the submit state is "1";
			// otherwise the activity finishes. Every key returns true, including keys other than
			// Back.
			if (detailFragment.getMenu() != null && !detailFragment.unchanged && "1".equals(detailFragment.getSubmitState())) {
				detailFragment.onBackAction();
				return true;
			}
			finish();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unlike Back, the comparison here runs on every menu selection, whatever the title.
		detailFragment.checkUnchanged();
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			if (detailFragment.getMenu() != null && !detailFragment.unchanged && "1".equals(detailFragment.getSubmitState())) {
				detailFragment.onBackAction();
				return true;
			}
			finish();
		} else if (itemId == R.id.menu_item_bianji) {

			// Titles are matched as literal text, so R.string.quxiao and R.string.bianji must read
			// "取消" and "編輯". Cancel with changes relocks and asks about discarding; otherwise a
			// null title finishes and any other title relocks.
			if (item.getTitle().equals("編輯")) {

				item.setTitle(R.string.quxiao);
				detailFragment.unlockFields();

			} else if (item.getTitle().equals("取消") && !detailFragment.unchanged) {
				item.setTitle(R.string.bianji);

				detailFragment.lockFields();
				detailFragment.confirmDiscard();

			} else {
				if (item.getTitle() == null) {
					finish();
				} else {
					item.setTitle(R.string.bianji);
					detailFragment.lockFields();

				}
			}

		}
		return true;
	}

}
