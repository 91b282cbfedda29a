/*
 * Click handler for the promote button of a list-mode row. It keeps the adapter, the ware, its
 * promoted flag and the row index, and on click has CommonHttpUtil.checkLogin report the login
 * status to a ListPromoteLoginCallback built from these fields.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

class ListPromoteClickListener implements View.OnClickListener {
    final ShopWaresAdapter adapter;
    final String isPromoted;
    final ShopWares wares;
    final int position;

    ListPromoteClickListener(ShopWaresAdapter adapter, String isPromoted, ShopWares wares, int position) {
        this.adapter = adapter;
        this.isPromoted = isPromoted;
        this.wares = wares;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CommonHttpUtil.checkLogin(adapter.context, new ListPromoteLoginCallback(this));
    }
}
