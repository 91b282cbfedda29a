/*
 * Fills the fragment's recyclerview and refresh fields from the inflated root view and sets them
 * back to null on unbind, so that callbacks arriving later see null.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class GrouponMsgChatListFragment_ViewBinding implements Unbinder {
	private GrouponMsgChatListFragment target;

	@UiThread
	public GrouponMsgChatListFragment_ViewBinding(GrouponMsgChatListFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is missing from the layout or the view has
		// another type.
		target.recyclerview = Utils.findRequiredViewAsType(source, R.id.lovelist_item_recyclerview, "field 'recyclerview'", RecyclerView.class);
		target.refresh = Utils.findRequiredViewAsType(source, R.id.lovelist_item_refresh, "field 'refresh'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GrouponMsgChatListFragment target = this.target;
		// A second unbind throws, so the same binding must not be released twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerview = null;
		target.refresh = null;
	}
}
