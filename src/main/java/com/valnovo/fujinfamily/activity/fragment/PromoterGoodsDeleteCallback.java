/*
 * Reports the result of deleting a promoter's goods with a toast and, on success, reloads the
 * goods list.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class PromoterGoodsDeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PromoterGoodsFragment fragment;

    PromoterGoodsDeleteCallback(PromoterGoodsFragment promotergoodsfragment) {
        fragment = promotergoodsfragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            Toast.makeText(fragment.getContext(), "\u5220\u9664\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(fragment.getContext(), "\u5220\u9664\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
        // page is reset before loadGoods so that the reloaded list starts again at the first page.
        fragment.page = 1;
        fragment.loadGoods();
    }
}
