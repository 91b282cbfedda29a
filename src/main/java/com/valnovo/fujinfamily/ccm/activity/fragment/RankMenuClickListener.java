/*
 * Stores the chosen pop-up menu item id in RankFragment.queryType, then reloads for id 0 or opens
 * the picker for ids 1 to 3; any other id is only stored.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.view.View;

import com.valnovo.fujinfamily.view.PopMenuMore;

class RankMenuClickListener implements PopMenuMore.MenuListeners.PopMenuItemClickListener {
	final RankFragment fragment;

	RankMenuClickListener(RankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemSelected(View menuBtn, PopMenuMore.MenuItem2 menuItem, int menuPosition) {
		fragment.queryType = menuItem.id;
		switch (menuItem.id) {
			case 0: {
				fragment.reload();
				break;
			}
			case 1:
			case 2:
			case 3: {
				fragment.showPicker();
				break;
			}
		}
	}
}
