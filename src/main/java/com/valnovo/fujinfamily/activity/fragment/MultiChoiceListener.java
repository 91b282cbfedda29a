/*
 * Drives the multi-select action mode on the fragment's pull-to-refresh list of certificate
 * applies. Starting the mode saves the refresh mode, disables pull-to-refresh and swaps in a
 * temporary adapter in mode 2 over the pending applies. Ending the mode clears every check, puts
 * the main adapter back in mode 1 and restores the saved refresh mode. Menu items toggle
 * select-all or delete the checked entries, both locally and through one POST request per entry.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.CertificateApplyAdapter;
import com.valnovo.fujinfamily.bean.CertificateApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    final ProveOpenFragment fragment;

    MultiChoiceListener(ProveOpenFragment proveOpenFragment) {
        fragment = proveOpenFragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {

            case R.id.notice_quanxuan_item:
                // The list view wraps its adapter in a HeaderViewListAdapter, so the
                // CertificateApplyAdapter is reached through getWrappedAdapter. The same
                // unwrapping is repeated throughout this class.
                List<CertificateApplyB> items = ((CertificateApplyAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).getItems();

                // The item title doubles as the toggle state. When it shows the deselect label,
                // every entry is unchecked and the title flips to select-all. Otherwise every
                // entry is checked and the title flips to the deselect label.
                if ("取消全選".equals(item.getTitle())) {
                    for (CertificateApplyB certificateApplyB : items) {
                        certificateApplyB.setCheck(false);
                    }

                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("全選");
                    return true;
                }

                for (CertificateApplyB certificateApplyB : items) {
                    certificateApplyB.setCheck(true);
                }

                ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                item.setTitle("取消全選");
                return true;
            case R.id.notice_delete_item:
                // The adapter items are copied first, so the loop walks a snapshot while entries
                // are removed from the fragment's lists.
                List<CertificateApplyB> checks = new ArrayList<>();
                checks.addAll(((CertificateApplyAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).getItems());

                for (CertificateApplyB checked : checks) {
                    if (checked.isCheck()) {
                        // Each checked entry leaves both fragment lists before its id is examined.
                        // An entry with no id therefore still disappears locally, but it shows a
                        // toast instead of sending a request.
                        fragment.pendingApplies.remove(checked);
                        fragment.certificateApplies.remove(checked);
                        Long id = checked.getCertificateApplyBId();

                        if (id == null) {
                            Toast.makeText(fragment.getActivity(), "請選擇刪除數據", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        RequestType type = RequestType.POST;
                        String url = Urls.deleteCertificateApplyByBId.getValue();
                        String token = CommonHttpUtil.getToken(fragment.getActivity());
                        HashMap map = CommonUtil.mapOf("certificateApplyBId", id);
                        // Each checked entry sends its own request, and each reply goes to a
                        // separate DeleteCertificateCallback for the fragment.
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(type, url, map, null, token, new DeleteCertificateCallback(fragment));
                        HttpJsonAsyncTask.execute(fragment.getActivity(), options);
                    }
                }
                ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The refresh mode is saved before pull-to-refresh is disabled, because
        // onDestroyActionMode restores it from this field.
        fragment.refreshMode = fragment.listView.getMode();
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.notice_menu, menu);
        fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        fragment.tempAdapter = new CertificateApplyAdapter(fragment.getActivity(), fragment.pendingApplies);
        fragment.tempAdapter.setMode(2);
        fragment.listView.setAdapter(fragment.tempAdapter);
        ((CertificateApplyAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).setMenu(menu);
        ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the checks on the pending applies means the next selection starts empty. The
        // main adapter is put back in mode 1 before it is reattached.
        for (CertificateApplyB certificateApplyB : fragment.pendingApplies) {
            certificateApplyB.setCheck(false);
        }
        fragment.adapter.setMode(1);
        fragment.listView.setMode(fragment.refreshMode);
        fragment.listView.setAdapter(fragment.adapter);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // Returning false tells the framework the menu was not changed here.
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

    }
}
