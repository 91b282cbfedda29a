/*
 * Reloads the shopping cart through loadCart when a request finishes, whether it succeeded or
 * failed; the reply body is not read.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class FragmentReloadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartFragment fragment;

    FragmentReloadCallback(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (!b) {
            fragment.loadCart();
        } else {
            fragment.loadCart();
        }
    }
}
