/*
 * Opens InsertAddressActivity in edit mode for one address. The Bundle carries "ISEDIT" as true
 * and the address as a Parcelable under its key. The launch goes through the adapter's fragment
 * with request code 0, so that fragment's onActivityResult gets the result.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valnovo.fujinfamily.activity.InsertAddressActivity;
import com.valnovo.fujinfamily.bean.UserAddress;

// Adapter: ShopAddressAdapter
// Events: Click
class ShopAddressEditClickListener implements View.OnClickListener {
    final ShopAddressAdapter adapter;
    final UserAddress address;

    ShopAddressEditClickListener(ShopAddressAdapter adapter, UserAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.mContext, InsertAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ISEDIT", true);
        bundle.putParcelable("InsertAddressActivity.user_address", address);
        intent.putExtras(bundle);
        adapter.fragment.startActivityForResult(intent, 0);
    }
}
