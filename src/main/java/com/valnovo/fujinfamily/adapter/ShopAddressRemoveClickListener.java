/*
 * Reads the holder's layout position when tapped and subtracts the header count to get the data
 * index. It then passes that index to setDefaultAddress. For example, row 1 with no header gives
 * index 1.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

// Adapter: ShopAddressAdapter
// Events: Click
class ShopAddressRemoveClickListener implements View.OnClickListener{
    final ShopAddressAdapter shopAddressAdapter;
    final BaseViewHolder holder;

    ShopAddressRemoveClickListener(ShopAddressAdapter adapter, BaseViewHolder holder) {
        this.shopAddressAdapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition() - shopAddressAdapter.getHeaderLayoutCount();
        shopAddressAdapter.setDefaultAddress(position);
    }
}
