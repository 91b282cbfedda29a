/*
 * Opens ShopWareDetailActivity for a tapped ware, passing the shop ware id of the item at that
 * position in WaresFragment's list adapter under the ShopWareDetailFragment.shop_ware_id extra.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;

class WaresItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final WaresFragment fragment;

    WaresItemClickListener(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int postion) {
        Intent intent = new Intent(fragment.activity, ShopWareDetailActivity.class);
        // The position indexes listAdapter's data directly, with no header offset.
        intent.putExtra("ShopWareDetailFragment.shop_ware_id", fragment.listAdapter.getData().get(postion).getShopWaresId());
        fragment.startActivity(intent);
    }
}
