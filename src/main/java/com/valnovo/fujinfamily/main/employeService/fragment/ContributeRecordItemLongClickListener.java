/*
 * Long-press handler for the record list that only asks the adapter to redraw all rows. It then
 * returns false, leaving the long press unconsumed.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ContributeRecordItemLongClickListener implements BaseQuickAdapter.OnRecyclerViewItemLongClickListener {

    final ContributeRecordFragment contributeRecordFragment;

    ContributeRecordItemLongClickListener(ContributeRecordFragment contributeRecordFragment){
        this.contributeRecordFragment = contributeRecordFragment;
    }
    @Override
    public boolean onItemLongClick(View view, int position) {
        contributeRecordFragment.adapter.notifyDataSetChanged();
        return false;
    }
}
