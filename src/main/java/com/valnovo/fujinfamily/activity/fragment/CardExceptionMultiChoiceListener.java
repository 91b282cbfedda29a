/*
 * Runs the multi-select delete mode for the exception application list. Entering the mode saves
 * and disables the pull-to-refresh mode. It also swaps in an adapter over the fragment's
 * applicableExceptions with check mode 2. The delete item sends one GET request per checked entry,
 * each with its own CardExceptionRemoveCallback. The select-all item toggles every applicable
 * entry and its own title. Leaving the mode restores the refresh mode, clears all checks, rebinds
 * the full cardExceptions list in check mode 1 and reloads from page 1.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.CardExceptionAdapter;
import com.valnovo.fujinfamily.bean.CardException;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 異常申請列表的多選刪除模式
 */
class CardExceptionMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    /**
     * Refresh mode captured in onCreateActionMode and put back in onDestroyActionMode; it is null
     * until the mode has been created once.
     */
    private PullToRefreshBase.Mode savedMode;
    final ListView listView;
    final CardExceptionApplyHFragment fragment;

    CardExceptionMultiChoiceListener(CardExceptionApplyHFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        savedMode = fragment.pullToRefreshList.getMode();
        // Refreshing is turned off so a pull gesture cannot reload the list while items are being
        // selected.
        fragment.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.notice_menu, menu);
        // The adapter is set on listView but read back through the refreshable view. The cast to
        // HeaderViewListAdapter only works when that list wraps its adapter, which ListView does
        // once it has header or footer views.
        listView.setAdapter(new CardExceptionAdapter(fragment.getActivity(), fragment.applicableExceptions));
        CardExceptionAdapter adapter = (CardExceptionAdapter) ((HeaderViewListAdapter) fragment.pullToRefreshList
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        // Check mode 2 is the selecting state used while the action mode is open;
        // onDestroyActionMode sets 1 again.
        adapter.setCheckMode(2);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 如有需要更改Listview界面，可以在这里进行。
     * 注意:更改是会调用多次，需要好好判断;
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed after creation.
        return false;
    }

    /**
     * 当选中菜单键后对应的动作
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Looked up for every click, but only the select-all branch uses it to redraw.
        CardExceptionAdapter adapter = (CardExceptionAdapter) ((HeaderViewListAdapter) fragment.pullToRefreshList
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        switch (item.getItemId()) {
            case R.id.notice_delete_item://删除
                final List<CardException> cardExceptionsTemp = new ArrayList<CardException>();
                cardExceptionsTemp.addAll(fragment.applicableExceptions);
                // Each checked entry gets its own request, so three checked entries send three
                // requests. Each response is handled by a callback that is given that entry.
                for (CardException cardException : fragment.applicableExceptions) {
                    if (cardException.isChecked()) {
                        final Long cardExceptApplyBId = cardException.getCardExceptApplyBId();
                        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(fragment.getActivity());
                        builder.get2();
                        builder.addParam("cardExceptApplyBId", cardExceptApplyBId);
                        builder.showMaskWithMessage("異常申請信息刪除中");
                        builder.showErrorAlert();
                        builder.setUrl(Urls.deleteCardExceptById.getValue());
                        builder.addToken(CommonHttpUtil.getToken(fragment.getActivity()));
                        builder.setCallback(new CardExceptionRemoveCallback(fragment, cardException));
                        builder.send();
                    }
                }
                break;
            case R.id.notice_quanxuan_item://全選
                // The item's title holds the toggle state. When it reads 取消全選, everything was
                // selected, so this branch clears all checks and switches the title back to 全選.
                if ("取消全選".equals(item.getTitle())) {
                    for (CardException cardException : fragment.applicableExceptions) {
                        cardException.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    item.setTitle("全選");
                } else {
                    for (CardException cardException : fragment.applicableExceptions) {
                        cardException.setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                    item.setTitle("取消全選");
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 退出时的manu使用
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Undoes onCreateActionMode, so pulling to refresh works again with the mode it had
        // before.
        fragment.pullToRefreshList.setMode(savedMode);
        // Checks are cleared so entries do not show as selected the next time the mode opens.
        for (CardException cardException : fragment.applicableExceptions) {
            cardException.setChecked(false);
        }
        // The list goes back to the full cardExceptions list rather than only the applicable ones,
        // and check mode 1 hides selection.
        listView.setAdapter(new CardExceptionAdapter(fragment.getActivity(), fragment.cardExceptions));
        CardExceptionAdapter adapter = (CardExceptionAdapter) ((HeaderViewListAdapter) fragment.pullToRefreshList
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        adapter.setCheckMode(1);
        adapter.notifyDataSetChanged();
        // Paging restarts at page 1 before loadCardExceptions runs.
        fragment.page = 1;
        fragment.loadCardExceptions();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

    }
}
