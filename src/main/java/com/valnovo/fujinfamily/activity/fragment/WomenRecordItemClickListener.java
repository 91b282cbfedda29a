/*
 * On a list item click, serialises that item's RoomApplyInfo to JSON and starts
 * WomenPartyDetailActivity for a result, passing the JSON under the fully qualified extra key.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.WomenPartyDetailActivity;
import com.valnovo.fujinfamily.bean.RoomApplyInfo;

class WomenRecordItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final WomenRecordPartyFragment fragment;

    WomenRecordItemClickListener(WomenRecordPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast requires every adapter item to be a RoomApplyInfo; any other item type throws
        // ClassCastException.
        String applyInfo = JSON.toJSONString((RoomApplyInfo) fragment.partyAdapter.getData().get(position));
        Intent intent = new Intent(fragment.getActivity(), WomenPartyDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo",
                applyInfo);

        // The result comes back to this fragment's onActivityResult with request code 90.
        fragment.startActivityForResult(intent, 90);
    }
}
