/*
 * A second Gson type token for List<OrderShopInfo>, built the same way; its fragment argument is
 * not kept either.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderShopInfoListTypeTokenB extends TypeToken<List<OrderShopInfo>> {
    OrderShopInfoListTypeTokenB(ShopCartOrderFragment fragment) {
    }
}
