/*
 * Opens the party complaint detail screen for a tapped row of ComplainPartyFragment's adapter,
 * passing the fragment's complainType and the record as a fastjson string.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;

class ComplaintItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    final ComplainPartyFragment fragment;

    ComplaintItemClickListener(ComplainPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        String complainStr = JSON.toJSONString(fragment.adapter.getData().get(position));
        Intent intent = new Intent(fragment.getActivity(), ComplainPartyDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", fragment.complainType);
        intent.putExtra("ComplainPartystr", complainStr);
        // Because it is launched from the fragment, the result returns to the fragment's
        // onActivityResult under request code 86, distinct from the 88 used by the other complaint
        // list.
        fragment.startActivityForResult(intent, 86);
    }
}
