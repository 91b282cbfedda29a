/*
 * Gson type token for List<OrderShopInfo>. The subclass keeps the generic type, and getType()
 * returns it for list deserialization.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderShopInfoListTokenA extends TypeToken<List<OrderShopInfo>> {

    OrderShopInfoListTokenA(OrderDetailFragment fragment) {
        super();
    }
}
