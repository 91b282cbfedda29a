/*
 * Gson type token for List<ShopWares>; the subclass keeps the generic type for fromJson, and the
 * fragment argument is not kept.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.valnovo.fujinfamily.bean.ShopWares;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopWaresListTypeToken extends TypeToken<List<ShopWares>> {
  ShopWaresListTypeToken(ShopCartFragment fragment) {
  }
}
