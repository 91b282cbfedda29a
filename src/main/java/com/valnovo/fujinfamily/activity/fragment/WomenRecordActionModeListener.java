/*
 * Drives multi-select mode on the women-record list. Entering the mode saves the pull-to-refresh
 * mode, disables pulling and shows a selectable adapter over actionList. The menu items either
 * toggle every check flag or send one delete request per checked entry. Leaving the mode clears
 * the checks on actionList and restores normalList, its adapter and the saved pull mode.
 * originalMode links create and destroy, so create must run first.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.SpecialWomanApplyAdapter;
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

class WomenRecordActionModeListener implements AbsListView.MultiChoiceModeListener {
	final WomenRecordFragment fragment;

	WomenRecordActionModeListener(WomenRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
		// The mode is saved before being set to DISABLED; otherwise onDestroyActionMode would
		// restore DISABLED.
		fragment.originalMode = fragment.refreshListView.getMode();
		mode.getMenuInflater().inflate(R.menu.notice_menu, menu);
		fragment.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		fragment.setCurrentList(fragment.actionList);
		SpecialWomanApplyAdapter adapter2 = new SpecialWomanApplyAdapter(fragment.getActivity(), fragment.actionList);
		// This adapter gets mode 2 and the menu, while onDestroyActionMode builds the normal
		// list's adapter with mode 1.
		adapter2.setMode(2);
		adapter2.setMenu(menu);
		fragment.refreshListView.setAdapter(adapter2);
		return true;
	}

	@Override
	public void onItemCheckedStateChanged(android.view.ActionMode mode, int position, long id, boolean checked) {
	}

	@Override
	public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.notice_quanxuan_item: {
			// The item's own title holds the toggle state: when it shows the deselect text, all
			// entries are unchecked, otherwise all are checked, and the title then swaps.
			if ("取消全選".equals(item.getTitle())) {
				for (SpecialWomanApplyB bean : fragment.normalList) {
					bean.setCheck(false);
				}
				((BaseAdapter) ((HeaderViewListAdapter) fragment.refreshListView.getRefreshableView()
						.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				item.setTitle("全選");
			} else {
				for (SpecialWomanApplyB bean : fragment.normalList) {
					bean.setCheck(true);
				}
				((BaseAdapter) ((HeaderViewListAdapter) fragment.refreshListView.getRefreshableView()
						.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				item.setTitle("取消全選");
			}

			break;
		}
		case R.id.notice_delete_item: {
			// The loop runs over a copy, so changes made to actionList while the requests go out
			// do not disturb it; each checked entry gets its own request, mask and
			// WomenRecordRemoveCallback, and with none checked nothing is sent.
			List<SpecialWomanApplyB> actList = new ArrayList<SpecialWomanApplyB>();
			actList.addAll(fragment.actionList);
			for (SpecialWomanApplyB bean : actList) {
				if (bean.isCheck()) {
					Long sepecialWomanApplyBId = bean.getSpecialWomanApplyBId();
					HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(fragment.getActivity());
					builder.get2();
					builder.setUrl(Urls.deleteWomanApplyByBId.getValue());
					builder.addToken(CommonHttpUtil.getToken(fragment.getActivity()));
					builder.addParam("sepecialWomanApplyBId", sepecialWomanApplyBId);
					builder.showMaskWithMessage("申請信息刪除中");
					builder.setCallback(new WomenRecordRemoveCallback(fragment, bean));
					builder.send();
				}
			}
			return true;
		}
		default:
			return false;
		}

		return true;
	}

	@Override
	public void onDestroyActionMode(android.view.ActionMode mode) {
		// The checks are cleared before switching lists, so the next selection starts with nothing
		// checked.
		for (SpecialWomanApplyB checkOption : fragment.actionList) {
			checkOption.setCheck(false);
		}
		fragment.setCurrentList(fragment.normalList);
		SpecialWomanApplyAdapter adapter2 = new SpecialWomanApplyAdapter(fragment.getActivity(), fragment.normalList);
		adapter2.setMode(1);
		fragment.refreshListView.setMode(fragment.originalMode);
		fragment.refreshListView.setAdapter(adapter2);
	}

	@Override
	public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}
}
