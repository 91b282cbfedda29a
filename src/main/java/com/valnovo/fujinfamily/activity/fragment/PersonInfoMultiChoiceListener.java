/*
 * Runs the multi-select delete mode for the personal info application list. Entering saves the
 * refresh mode on the fragment, disables refreshing and shows only deletableApplies in an adapter
 * set to mode 2 that also receives the action menu. With nothing deletable the mode is refused.
 * Delete sends one POST per checked item, each with its own DeleteInfoCallback, and select-all
 * toggles checks and its own title. Leaving clears checks and shows the full personalApplies list
 * in mode 1 with the saved refresh mode.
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
import com.valnovo.fujinfamily.adapter.PersonalInfoApplyAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * 個人信息申請列表的多選刪除模式
 */
class PersonInfoMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

    final PersonInfoFragment fragment;

    PersonInfoMultiChoiceListener(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // With nothing deletable, a toast is shown and the normal list is rebuilt via
        // onDestroyActionMode. False is then returned so the mode does not start.
        if (fragment.deletableApplies.size() > 0) {
            // Kept on the fragment rather than here, and onDestroyActionMode reads it back from
            // there.
            fragment.savedMode = fragment.pullToRefreshList.getMode();
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.notice_menu, menu);
            fragment.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            // The list shows only deletable entries while selecting, so every visible row can be
            // checked.
            PersonalInfoApplyAdapter adapter = new PersonalInfoApplyAdapter(fragment.getActivity(),
                    fragment.deletableApplies);
            adapter.setMode(2);
            adapter.setMenu(menu);
            fragment.pullToRefreshList.setAdapter(adapter);
        } else {
            Toast.makeText(fragment.getContext(), "無可刪除記錄", Toast.LENGTH_SHORT).show();
            onDestroyActionMode(mode);
            return false;
        }
        return true;
    }

    /**
     * 如有需要更改Listview界面，可以在这里进行。 注意:更改是会调用多次，需要好好判断;
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed after creation.
        return false;
    }

    /**
     * 当选中菜单键后对应的动作
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notice_delete_item:// 删除
                final List<PersonalInfoApplyB> personalTemp = new ArrayList<PersonalInfoApplyB>();
                personalTemp.addAll(fragment.deletableApplies);
                // Checked items without an id are skipped, with one toast each, so two such items
                // give two toasts. Every other checked item sends its own POST carrying that
                // item's id.
                for (PersonalInfoApplyB personalInfoApplyB : fragment.deletableApplies) {
                    if (personalInfoApplyB.isChecked()) {
                        Long personalInfoApplyBIds = personalInfoApplyB.getPersonalInfoApplyBId();
                        if (personalInfoApplyBIds == null) {
                            Toast.makeText(fragment.getActivity(), "請選擇刪除數據", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        RequestType type = RequestType.POST;
                        String url = Urls.deletePersonalApply.getValue();
                        String token = CommonHttpUtil.getToken(fragment.getActivity());
                        HashMap params = CommonUtil.mapOf("personalInfoApplyBId", personalInfoApplyBIds);
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(type, url, params, null, token,
                                new DeleteInfoCallback(fragment, personalInfoApplyB));
                        HttpJsonAsyncTask.request(fragment.getActivity(), options);
                    }
                }
                break;
            case R.id.notice_quanxuan_item:// 全選
                // The title holds the toggle state. Clearing walks personalApplies, the full list,
                // while selecting walks only deletableApplies.
                if ("取消全選".equals(item.getTitle())) {
                    for (PersonalInfoApplyB p : fragment.personalApplies) {
                        p.setChecked(false);
                    }
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.pullToRefreshList.getRefreshableView()
                            .getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("全選");
                } else {
                    for (PersonalInfoApplyB p : fragment.deletableApplies) {
                        p.setChecked(true);
                    }
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.pullToRefreshList.getRefreshableView()
                            .getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("取消全選");
                }
                // Select-all returns here, so the adapter refresh after the switch runs only after
                // the delete branch.
                return true;
            default:
                return false;
        }
        ((BaseAdapter) ((HeaderViewListAdapter) fragment.pullToRefreshList.getRefreshableView().getAdapter())
                .getWrappedAdapter()).notifyDataSetChanged();
        return true;
    }

    /**
     * 退出时的manu使用
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Checks are cleared so the entries are not still selected the next time the mode opens.
        for (PersonalInfoApplyB p : fragment.deletableApplies) {
            p.setChecked(false);
        }
        // A new adapter over the full list in mode 1 replaces the delete-mode adapter. This method
        // also runs from onCreateActionMode when nothing is deletable.
        PersonalInfoApplyAdapter adapter = new PersonalInfoApplyAdapter(fragment.getActivity(), fragment.personalApplies);
        adapter.setMode(1);
        fragment.pullToRefreshList.setMode(fragment.savedMode);
        fragment.pullToRefreshList.setAdapter(adapter);
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

    }
}
