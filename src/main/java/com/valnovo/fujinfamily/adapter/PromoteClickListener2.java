package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

/**
 * Click handler for the promote button of the left cell in a grid row. position is the row index,
 * and nothing happens until the login check answers.
 */
class PromoteClickListener2 implements View.OnClickListener {
    final ShopWaresAdapter adapter;
    final String isPromoted;
    final ShopWares wares;
    final int position;

    PromoteClickListener2(ShopWaresAdapter adapter, String isPromoted, ShopWares wares, int position) {
        this.adapter = adapter;
        this.isPromoted = isPromoted;
        this.wares = wares;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CommonHttpUtil.checkLogin(adapter.context, new PromoteLoginCallback(this));
    }
}
