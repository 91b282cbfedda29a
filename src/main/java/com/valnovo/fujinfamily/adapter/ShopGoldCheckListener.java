/*
 * Stores the gold checkbox state on one shop's order and then redraws the whole order list. Before
 * redrawing, it records on the adapter which data row caused the change.
 */
package com.valnovo.fujinfamily.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

class ShopGoldCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final OrderShopAdapter orderShopAdapter;
    private final OrderShopInfo orderShopInfo;
    private final BaseViewHolder baseViewHolder;

    ShopGoldCheckListener(OrderShopAdapter orderShopAdapter,
                          OrderShopInfo orderShopInfo,
                          BaseViewHolder baseViewHolder) {
        this.orderShopAdapter = orderShopAdapter;
        this.orderShopInfo = orderShopInfo;
        this.baseViewHolder = baseViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        orderShopInfo.setUseGold(isChecked);
        // Layout position minus header rows gives the index in the adapter's data. For example,
        // layout position 3 with one header gives 2. It is read when the change happens, so it
        // matches the current layout rather than the bind-time position.
        orderShopAdapter.pendingRefreshPosition =
                baseViewHolder.getLayoutPosition() - orderShopAdapter.getHeaderLayoutCount();
        orderShopAdapter.notifyDataSetChanged();
    }
}
