package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

/**
 * Handles a tap on a ware's promote control by first running a login check; PromoterActionCallback
 * then chooses between sharing, adding to the shop, asking to become a promoter, or logging in.
 */
class PromoteClickListener implements View.OnClickListener {
    final WareSortAdapter adapter;
    final String           isPromoted;
    final ShopWares        wares;
    final BaseViewHolder   holder;

    PromoteClickListener(WareSortAdapter adapter, String isPromoted, ShopWares wares, BaseViewHolder holder) {
        this.adapter = adapter;
        this.isPromoted = isPromoted;
        this.wares = wares;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CommonHttpUtil.checkLogin(adapter.getAdapterContext(), new PromoterActionCallback(this));
    }
}
