/*
 * After the server confirms the shop was added to favourites, switches the fragment's icon to the
 * collected state and shows a short toast. It also sets shopInfo's collection flag to TRUE so
 * later taps see the new state. A failed call changes neither the icon nor the flag.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class CollectSuccessCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopInfoDetailFragment detailFragment;

    CollectSuccessCallback(ShopInfoDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            detailFragment.setCollectedIcon(true);
            detailFragment.shopInfo.setCollectioned(Boolean.TRUE);
            Toast.makeText(detailFragment.getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
        }
    }
}
