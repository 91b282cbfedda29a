/*
 * On a tap in the vote list, opens VoteDetailActivity for the tapped PaperHead. It passes the item
 * as a JSON string plus whether the user has already voted, and expects a result under request
 * code 2012.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.VoteDetailActivity;
import com.valnovo.fujinfamily.bean.PaperHead;

class VoteItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final ActivityVoteFragment fragment;

    VoteItemClickListener(ActivityVoteFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onItemClick(View view, int i) {
        Intent intent = new Intent(fragment.getActivity(), VoteDetailActivity.class);
        // The tap position indexes the adapter's data list directly and must be within its bounds,
        // or get throws IndexOutOfBoundsException.
        PaperHead paperHead = fragment.adapter.getData().get(i);
        intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString(paperHead));
        intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", paperHead.getIsUserVoted());
        fragment.startActivityForResult(intent, 2012);
    }
}
