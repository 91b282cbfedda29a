/*
 * Gson type token for a map from String keys to lists of ShopWares, used to keep that generic type
 * for fromJson; the fragment argument is not kept.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.valnovo.fujinfamily.bean.ShopWares;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ShopWaresMapTypeToken extends TypeToken<Map<String, List<ShopWares>>> {
    ShopWaresMapTypeToken(ShopCartFragment fragment) {
    }
}
