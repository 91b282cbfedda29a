/*
 * Opens DeliveryTypeWindowActivity for one shop row of the order. The shop is passed as a JSON
 * ShopWares under "jsonStr", together with the row position. The activity is started from the
 * order fragment with request code 11, so its result goes to that fragment.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.DeliveryTypeWindowActivity;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;

class DeliveryTypeClickListener implements View.OnClickListener {
    private final OrderShopAdapter orderShopAdapter;
    private final OrderShopInfo orderShopInfo;
    private final int position;

    DeliveryTypeClickListener(OrderShopAdapter orderShopAdapter, OrderShopInfo orderShopInfo, int position) {
        this.orderShopAdapter = orderShopAdapter;
        this.orderShopInfo = orderShopInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.orderShopAdapter.orderFragment.getActivity(),
                DeliveryTypeWindowActivity.class);
        // Only the shop info and its id are filled in. Every other ShopWares field is serialised
        // with its default value.
        ShopWares shopWares = new ShopWares();
        shopWares.setShopInfo(orderShopInfo.getShopInfo());
        shopWares.setShopInfoId(orderShopInfo.getShopInfoId());
        intent.putExtra("jsonStr", JSON.toJSONString(shopWares));
        intent.putExtra("position", position);
        orderShopAdapter.orderFragment.startActivityForResult(intent, 11);
    }
}
