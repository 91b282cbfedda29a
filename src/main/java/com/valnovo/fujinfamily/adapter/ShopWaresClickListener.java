/*
 * Opens the detail screen for a shop ware when its row is clicked, passing the ware id as an
 * intent extra. A null or non-positive id makes the click do nothing.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.bean.ShopWares;

class ShopWaresClickListener implements View.OnClickListener {
    final MyOrderWaresDetailAdapter adapter;
    final ShopWares wares;
    ShopWaresClickListener(MyOrderWaresDetailAdapter adapter, ShopWares  wares) {
        this.adapter = adapter;
        this.wares = wares;
    }
    @Override
    public void onClick(View v) {
        if (wares.getShopWaresId() != null && wares.getShopWaresId() > 0) {
            Intent intent = new Intent(adapter.mContext, ShopWareDetailActivity.class);
            intent.putExtra("ShopWareDetailFragment.shop_ware_id", wares.getShopWaresId());
            adapter.mContext.startActivity(intent);
        }
    }
}
