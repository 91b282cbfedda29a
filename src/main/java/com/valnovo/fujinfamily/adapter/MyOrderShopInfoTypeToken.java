/*
 * Carries the generic type List<OrderShopInfo> so Gson can parse a JSON array into that list. The
 * adapter argument is not kept.
 */
package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyOrderShopInfoTypeToken extends TypeToken<List<OrderShopInfo>>{
    MyOrderShopInfoTypeToken(MyOrderAdapter adapter) {
    }
}
