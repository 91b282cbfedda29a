/*
 * Runs the multi-select action mode of CardApplyFragment's card list. Starting the mode saves the
 * list's refresh mode and shows fragment.invalidCards through an adapter in mode 2. Ending it
 * unchecks those cards, shows fragment.cards in mode 1 and restores the saved refresh mode. The
 * delete item sends one POST request per checked card. The select-all item sets or clears every
 * card's check flag, and its own title tells it which to do.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.DebitCardApplyAdapter;
import com.valnovo.fujinfamily.bean.DebitCardApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class CardApplyMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

    final CardApplyFragment fragment;

    CardApplyMultiChoiceListener(CardApplyFragment cardapplyfragment) {
        fragment = cardapplyfragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem) {
        List deled;
        Iterator iterator;
        switch (menuitem.getItemId()) {
        // Walks invalidCards, the list shown during the mode, and skips unchecked cards. Each
        // checked card with an id gets its own delete request, and that reply goes to a
        // DeleteCardCallback holding the card.
        case R.id.notice_delete_item: 
            deled = new ArrayList();
            deled.addAll(fragment.invalidCards);
            iterator = fragment.invalidCards.iterator();

        	for(DebitCardApplyB item;iterator.hasNext();) {
        	item = (DebitCardApplyB)iterator.next();
        	if(!item.isCheck())
        		continue;
        	Long debitCardApplyHId = item.getDebitCardApplyHId();
        	// A checked card without an id only raises a toast, one toast per such card.
        	if(debitCardApplyHId == null) {
        		Toast.makeText(fragment.getActivity(), "請選擇刪除數據", Toast.LENGTH_SHORT).show();
        	}else {
        		RequestType requestType = RequestType.POST;
        		String strUrl = Urls.deleteDebitCard.getValue();
        		HashMap data = new HashMap();
        		data.put("debitCardApplyHId",debitCardApplyHId);
        		String token = CommonHttpUtil.getToken(fragment.getActivity());
        		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType, strUrl, data, null, token, new DeleteCardCallback(fragment, item));
        		HttpJsonAsyncTask.launch(fragment.getActivity(), options);
        	}
        	}
        		
        	((BaseAdapter)((HeaderViewListAdapter)fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter() ).notifyDataSetChanged();
        	// The redraw just above reaches the BaseAdapter through the HeaderViewListAdapter that
        	// ListView wraps around its adapter when it has header or footer views.
        	return true;
        case R.id.notice_quanxuan_item: 
        	// The title doubles as state: if it equals "取消全選", all cards are unchecked and it
        	// becomes "全選"; otherwise all are checked and it becomes "取消全選".
        	if ("取消全選".equals(menuitem.getTitle())) {
                for (DebitCardApplyB info : fragment.cards) {
                    info.setCheck(false);
                }
                ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                menuitem.setTitle("全選");
            } else {
                for (DebitCardApplyB info : fragment.cards) {
                    info.setCheck(true);
                }
                ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                menuitem.setTitle("取消全選");
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionmode, Menu menu) {
        	// Saved so onDestroyActionMode can restore it when the mode ends.
        	fragment.refreshMode = fragment.listView.getMode();
    		actionmode.getMenuInflater().inflate(R.menu.notice_menu, menu);
    		DebitCardApplyAdapter adapter = new DebitCardApplyAdapter(fragment.getActivity(), fragment.invalidCards);
    		adapter.setMode(2);
    		adapter.setMenu(menu);
            fragment.listView.setAdapter(adapter);
           return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionmode) {
    	// Clearing the flags means the next action mode starts with nothing selected.
    	for (DebitCardApplyB info : fragment.invalidCards) {
            info.setCheck(false);
        }
        DebitCardApplyAdapter adapter = new DebitCardApplyAdapter(fragment.getActivity(), fragment.cards);
        adapter.setMode(1);
        fragment.listView.setMode(fragment.refreshMode);
        fragment.listView.setAdapter(adapter);
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionmode, int i, long l, boolean flag) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionmode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }
}
