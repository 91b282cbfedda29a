/*
 * Gson type token that captures List<OrderShopInfo> for parsing JSON arrays; its constructor
 * ignores the adapter argument.
 */
package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderShopListType extends TypeToken<List<OrderShopInfo>> {
    OrderShopListType(MyOrderAdapter myOrderAdapter) {

    }
}
