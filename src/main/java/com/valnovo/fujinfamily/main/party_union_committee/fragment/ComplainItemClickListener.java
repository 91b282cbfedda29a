/*
 * Opens the party complaint detail screen for a tapped row of ComplainFragment's list.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;

class ComplainItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    final ComplainFragment fragment;

    ComplainItemClickListener(ComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked record travels in the intent as a fastjson string, and position must be a
        // valid index into the adapter data.
        String complainStr = JSON.toJSONString(fragment.complaints.getData().get(position));
        Intent intent = new Intent(fragment.getActivity(), ComplainPartyDetailActivity.class);
        // The type is fixed to "C" here, whereas the party list passes the fragment's own type.
        intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", "C");
        intent.putExtra("ComplainPartystr", complainStr);
        fragment.startActivityForResult(intent, 88);
    }
}
