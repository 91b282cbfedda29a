/*
 * Applies the server's reply to a cart item change directly to the cart list's adapter data. The
 * reply's "message" picks the action: "update" gives every matching ware the new stock, "delete"
 * removes the matching ware from each shop cart, and any other value, including a missing one,
 * shows a failure toast. The list is redrawn after each of these. A failed request reloads the
 * whole cart through loadCart.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.CartAdapter;
import com.valnovo.fujinfamily.bean.Cart;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.UserShopingCart;
import com.valnovo.fujinfamily.bean.WaresStock;

import java.util.List;

class CartItemUpdateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartFragment fragment;
    final UserShopingCart cart;
    /**
     * Stock chosen for the item, set on every matching ware when the reply says update.
     */
    final WaresStock stock;

    CartItemUpdateCallback(ShopCartFragment fragment, UserShopingCart cart, WaresStock stock) {
        this.fragment = fragment;
        this.cart = cart;
        this.stock = stock;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (b) {
            JSONObject json = JSON.parseObject(s);
            String message = json.getString("message");
            if ("update".equals(message)) {
                List<Cart> carts = ((CartAdapter) fragment.mCartList.getAdapter()).getData();
                for (Cart cart1 : carts) {
                    List<ShopWares> wares = cart1.getWares();
                    for (ShopWares ware : wares) {
                        // A ware matches when its cart id, compared as a long, equals the id of
                        // the changed cart row. Several shop carts can each hold a match.
                        if (ware.getUserShopingCartId().longValue() == cart.getUserShopingCartId()) {
                            ware.setBuyWaresStock(stock);
                        }
                    }
                }
            } else if ("delete".equals(message)) {
                List<Cart> carts = ((CartAdapter) fragment.mCartList.getAdapter()).getData();
                for (Cart cart1 : carts) {
                    List<ShopWares> wares = cart1.getWares();
                    for (ShopWares ware : wares) {
                        if (ware.getUserShopingCartId().longValue() == cart.getUserShopingCartId()) {
                            // The break comes right after remove, so the for-each iterator is
                            // never advanced over the changed list. At most one ware per shop cart
                            // is removed.
                            cart1.getWares().remove(ware);
                            break;
                        }
                    }
                }
            } else {
                Toast.makeText(fragment.getActivity(), "修改属性失败", Toast.LENGTH_SHORT).show();
            }
            ((CartAdapter) fragment.mCartList.getAdapter()).notifyDataSetChanged();
        } else {
            // A failed request leaves local data untouched and fetches the whole cart again.
            fragment.loadCart();

        }
    }
}
