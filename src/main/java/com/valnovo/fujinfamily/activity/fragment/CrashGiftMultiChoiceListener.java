/*
 * Runs the multi-select action mode for the cash gift application list in CrashGiftApplyFragment.
 * Opening the mode saves the list's pull-to-refresh mode, turns pull-to-refresh off and swaps in
 * an adapter over applyList with mode 2. Closing it restores the saved mode and swaps in an
 * adapter over applyListCopy with mode 1. A menu click either sends one delete request per checked
 * item, each handled by a DeleteItemCallback, or checks or unchecks every item in applyListCopy.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.CashgiftApplyAdapter;
import com.valnovo.fujinfamily.bean.CashgiftApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

class CrashGiftMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
	final CrashGiftApplyFragment fragment;

	CrashGiftMultiChoiceListener(CrashGiftApplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// This has to run before the mode is set to DISABLED, or onDestroyActionMode would restore
		// DISABLED instead of the user's mode.
		fragment.savedMode = fragment.listView.getMode();
		mode.getMenuInflater().inflate(R.menu.notice_menu, menu);
		fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		CashgiftApplyAdapter adapter = new CashgiftApplyAdapter(fragment.getActivity(), fragment.applyList);
		adapter.setMode(2);
		adapter.setMenu(menu);
		fragment.listView.setAdapter(adapter);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		List<CashgiftApplyB> removeList = new ArrayList<>();
		MenuItem deleteItem;
		int i = item.getItemId();
		// Requests go out one per checked item, all sent in the loop without waiting on each
		// other. With nothing checked no request is sent, but the click still counts as handled.
		if (i == R.id.notice_delete_item) {
			removeList.addAll(fragment.applyList);
			for (CashgiftApplyB apply : fragment.applyList) {
				if (apply.isChecked()) {
					Long id = apply.getCashgiftApplyBId();
					HttpJsonAsyncTask.RequestBuilder rb = new HttpJsonAsyncTask.RequestBuilder(fragment.getActivity());
					rb.get2();
					rb.setUrl(Urls.deleteCashgiftApplyByBId.getValue());
					rb.addToken(CommonHttpUtil.getToken(fragment.getActivity()));
					rb.addParam("cashgiftApplyBId", id);
					rb.showMaskWithMessage("申請信息刪除中");
					rb.setCallback(new DeleteItemCallback(fragment, apply));
					rb.send();
				}
			}
			return true;
		} else if (i == R.id.notice_quanxuan_item) {
			deleteItem = item;
		} else {
			return false;
		}
		// The current title picks the action, so one menu item toggles both ways. "取消全選" unchecks
		// every item and sets the title to "全選". Any other title checks every item and sets it
		// back. The refresh casts the list's adapter to HeaderViewListAdapter, so the list must
		// wrap its adapter that way.
		if ("取消全選".equals(deleteItem.getTitle())) {
			for (CashgiftApplyB apply : fragment.applyListCopy) {
				apply.setChecked(false);
			}
			((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView()
				.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
			deleteItem.setTitle("全選");
		} else {
			for (CashgiftApplyB apply : fragment.applyListCopy) {
				apply.setChecked(true);
			}
			((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView()
				.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
			deleteItem.setTitle("取消全選");
		}
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Every check in applyList is cleared, so a later action mode starts with nothing
		// selected.
		for (CashgiftApplyB notice : fragment.applyList) {
			notice.setChecked(false);
		}
		CashgiftApplyAdapter adapter = new CashgiftApplyAdapter(fragment.getActivity(), fragment.applyListCopy);
		adapter.setMode(1);
		fragment.listView.setMode(fragment.savedMode);
		fragment.listView.setAdapter(adapter);
	}
}
