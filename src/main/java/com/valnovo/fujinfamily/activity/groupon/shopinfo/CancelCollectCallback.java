/*
 * After the server confirms the shop was removed from favourites, switches the fragment's icon to
 * the uncollected state and shows a short toast. It also sets shopInfo's collection flag to FALSE
 * so later taps see the new state. A failed call changes neither the icon nor the flag.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class CancelCollectCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopInfoDetailFragment detailFragment;

    CancelCollectCallback(ShopInfoDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            detailFragment.setCollectedIcon(false);
            detailFragment.shopInfo.setCollectioned(Boolean.FALSE);
            Toast.makeText(detailFragment.getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
        }
    }
}
