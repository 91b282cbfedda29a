/*
 * Click handler for one address row that asks the ShopAddressAdapter to delete that address,
 * passing its id and the row's index in the data.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.UserAddress;

class ShopAddressClickListener implements View.OnClickListener {
    final ShopAddressAdapter adapter;
    final BaseViewHolder helper;
    final UserAddress item;

    ShopAddressClickListener(ShopAddressAdapter shopAddressAdapter, BaseViewHolder baseViewHolder, UserAddress userAddress) {
        this.adapter = shopAddressAdapter;
        this.helper = baseViewHolder;
        this.item = userAddress;
    }

    @Override
    public void onClick(View view) {
        // The layout position also counts header rows. For example, position 3 with one header
        // gives data index 2. It is read at click time, so the index reflects where the row sits
        // then.
        int layoutPosition = this.helper.getLayoutPosition() - this.adapter.getHeaderLayoutCount();
        this.adapter.deleteAddress(this.item.getUserAddressId(), layoutPosition);
    }
}
