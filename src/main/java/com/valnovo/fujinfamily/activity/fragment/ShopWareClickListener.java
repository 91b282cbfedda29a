/*
 * Opens the detail screen of one shop ware when its row in ShopSortFragment is tapped. The ware's
 * id goes in the intent, and the adapter's fragment starts the activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.bean.ShopWares;

class ShopWareClickListener implements android.view.View.OnClickListener {

    final ShopSortFragment.ShopWaresAdapter adapter;
    final ShopWares wares;

    ShopWareClickListener(ShopSortFragment.ShopWaresAdapter shopwaresadapter, ShopWares shopwares) {
        adapter = shopwaresadapter;
        wares = shopwares;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ShopWareDetailActivity.class);
        intent.putExtra("ShopWareDetailFragment.shop_ware_id", wares.getShopWaresId());
        adapter.fragment.startActivity(intent);
    }
}
