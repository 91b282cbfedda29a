/*
 * Asks the record adapter to delete one room application when clicked. It passes the row's index
 * in the adapter data and the record's apply id to deleteApplyRecord.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.RoomApplyInfo;

class WomenPartyRecordDeleteClickListener implements View.OnClickListener {
    private final WomenPartyRecordAdapter womenPartyRecordAdapter;
    private final BaseViewHolder holder;
    private final RoomApplyInfo roomApplyInfo;

    WomenPartyRecordDeleteClickListener(WomenPartyRecordAdapter womenPartyRecordAdapter, BaseViewHolder holder, RoomApplyInfo roomApplyInfo) {
        this.womenPartyRecordAdapter = womenPartyRecordAdapter;
        this.holder = holder;
        this.roomApplyInfo = roomApplyInfo;
    }

    @Override
    public void onClick(View v) {
        // The index is worked out at click time, so it follows rows removed earlier. Headers are
        // subtracted; for example, layout position 4 with one header gives 3.
        int position = holder.getLayoutPosition() - womenPartyRecordAdapter.getHeaderLayoutCount();
        womenPartyRecordAdapter.deleteApplyRecord(position, roomApplyInfo.getSpecialWroomApplyHId());
    }
}
