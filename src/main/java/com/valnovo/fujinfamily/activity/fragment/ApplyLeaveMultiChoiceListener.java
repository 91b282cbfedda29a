/*
 * Drives the multi-select action mode of the leave-application list. Entering the mode saves the
 * pull-to-refresh mode, disables refreshing and swaps in a second adapter over the pending list in
 * display mode 2. Menu items then toggle select-all or delete the checked entries, both locally
 * and on the server. Leaving the mode clears every pending entry's check flag, restores the saved
 * refresh mode and reattaches the original adapter in display mode 1.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ApplyLeaveMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

    final ApplyLeaveFragment fragment;

    ApplyLeaveMultiChoiceListener(ApplyLeaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The current refresh mode is saved on the fragment first because the list is set to
        // DISABLED next, and onDestroyActionMode restores the saved value.
        fragment.refreshMode = fragment.listView.getMode();
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.notice_menu, menu);
        fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // A new adapter over pendingLeaveList is built each time the mode opens, so selection
        // covers only the pending entries, not the full leaveList.
        fragment.secondAdapter = fragment.new LeaveApplyAdapter(fragment.context, fragment.pendingLeaveList);
        fragment.listView.setAdapter(fragment.secondAdapter);
        // The list view wraps its adapter in a HeaderViewListAdapter. The inner adapter is
        // unwrapped to hand it the action-mode menu and then redraw the rows in selection mode.
        fragment.secondAdapter.setDisplayMode(2);
        ((ApplyLeaveFragment.LeaveApplyAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).setMenu(menu);
        ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu needed no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notice_quanxuan_item: {
                List<LeaveApplyB> items = ((ApplyLeaveFragment.LeaveApplyAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).getItems();
                // The menu item's title holds the toggle state. When it reads "取消全選", every row is
                // unchecked and the title becomes "全選"; otherwise every row is checked and the
                // title becomes "取消全選".
                if ("取消全選".equals(item.getTitle())) {
                    for (LeaveApplyB notice : items) {
                        notice.setCheck(false);
                    }
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("全選");
                    return true;
                } else {
                    for (LeaveApplyB notice : items) {
                        notice.setCheck(true);
                    }
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("取消全選");
                    return true;
                }
            }
            case R.id.notice_delete_item:
                List<LeaveApplyB> newList = new ArrayList<>();
                List<LeaveApplyB> items = ((ApplyLeaveFragment.LeaveApplyAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).getItems();
                // The loop runs over a copy so that removing entries from pendingLeaveList and
                // leaveList inside it does not change the list being iterated.
                newList.addAll(items);
                for (LeaveApplyB notice : newList) {
                    if (notice.isCheck()) {
                        // Each checked entry is dropped from both local lists at once, and one
                        // delete request carrying its leaveApplyHId is posted per entry. The local
                        // removal does not wait for the server reply.
                        fragment.pendingLeaveList.remove(notice);
                        fragment.leaveList.remove(notice);
                        Long hid = notice.getLeaveApplyHId();
                        // Delete the checked leave application on the server
                        RequestType type = RequestType.POST;
                        String url = Urls.deleteLeave.getValue();
                        String token = CommonHttpUtil.getToken(fragment.context);
                        HashMap map = CommonUtil.mapOf("leaveApplyHId", hid);
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(type, url, map, null, token, new ApplyLeaveDeleteCallback(fragment));
                        HttpJsonAsyncTask.execute(fragment.context, options);
                    }
                }
                ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                // A single redraw after the loop shows all removals together; nothing here closes
                // the action mode.
                return true;
        }
        // Menu ids other than the two handled above fall through and are reported as not handled.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Check flags are cleared on the pending entries so the next selection starts empty.
        for (LeaveApplyB notice : fragment.pendingLeaveList) {
            notice.setCheck(false);
        }
        fragment.listView.setMode(fragment.refreshMode);
        // The original adapter goes back to display mode 1 before it is reattached, undoing the
        // swap made in onCreateActionMode.
        fragment.adapter.setDisplayMode(1);
        fragment.listView.setAdapter(fragment.adapter);
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

    }
}
