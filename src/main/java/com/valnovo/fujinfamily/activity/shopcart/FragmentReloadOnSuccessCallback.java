/*
 * Reloads the shopping cart through loadCart only after a successful request. On failure the cart
 * is left as it is and nothing is shown.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class FragmentReloadOnSuccessCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartFragment fragment;

    FragmentReloadOnSuccessCallback(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (b) {
            fragment.loadCart();
        }
    }
}
