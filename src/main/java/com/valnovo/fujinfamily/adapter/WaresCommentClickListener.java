/*
 * Opens ShopWareDetailActivity for the clicked comment's shop ware id. The Intent is built with
 * the adapter's context but is started through the adapter's fragment.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.bean.WaresCommets;

class WaresCommentClickListener implements View.OnClickListener {
    final OrderEvolutionAdapter adapter;
    final WaresCommets comments;

    WaresCommentClickListener(OrderEvolutionAdapter adapter, WaresCommets comments) {
        this.adapter = adapter;
        this.comments = comments;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, ShopWareDetailActivity.class);
        intent.putExtra("ShopWareDetailFragment.shop_ware_id", comments.getShopWaresId());
        adapter.fragment.startActivity(intent);
    }
}
