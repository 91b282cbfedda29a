/*
 * Captures List<OrderShopInfo> as a Gson TypeToken subclass so the list's element type is
 * available at runtime for deserialization.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderShopInfoTypeToken extends TypeToken<List<OrderShopInfo>> {
    OrderShopInfoTypeToken(ShopWareOrderFragment wareOrderFragment) {
    }
}
