/*
 * Opens the member profile for a tapped entry in the top-five list. It passes only the member's
 * employee number, under the "DatingMemberFragment.Member_EmpNo" extra key.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.adapter.DatingFindTop5Adapter;
import com.valnovo.fujinfamily.bean.DatingMember;

class DatingTop5ItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final DatingFindPageItemFragment fragment;
    final DatingFindTop5Adapter adapter;

    DatingTop5ItemClickListener(DatingFindPageItemFragment fragment, DatingFindTop5Adapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), DatingMemberActivity.class);
        // The cast assumes every adapter item is a DatingMember; an item of another type would
        // throw ClassCastException here.
        intent.putExtra("DatingMemberFragment.Member_EmpNo", ((DatingMember) adapter.getData().get(position)).getEmpNo());
        fragment.startActivity(intent);
        // Focus is taken off the recycler view only after the profile activity has been started.
        fragment.recyclerView.setFocusable(false);
    }
}
