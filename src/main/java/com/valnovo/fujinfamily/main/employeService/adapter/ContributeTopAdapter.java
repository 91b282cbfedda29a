/*
 * Shows each contribution's subject in white on a grid_button_group_item2 cell. The adapter is
 * raw-typed and every item is cast to ContributeInfo, so the list must hold only ContributeInfo
 * objects or binding throws ClassCastException.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeInfo;

import java.util.List;

public class ContributeTopAdapter extends BaseQuickAdapter {

    public ContributeTopAdapter(List data) {
        super(R.layout.grid_button_group_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ContributeInfo contributeInfo = (ContributeInfo) item;
        helper.setText(R.id.msgTextView, contributeInfo.getContributeSubject())
                .setTextColor(R.id.msgTextView, Color.WHITE);
    }
}
