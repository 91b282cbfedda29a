package com.valnovo.fujinfamily.activity.groupon.wares;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * On success clears the favourite mark in the fragment and empties the icon.
 */
class RemoveFavoriteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopWareDetailActivity activity;

    RemoveFavoriteCallback(ShopWareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            ((ShopWareDetailFragment) activity.detailFragment).setFavorite(false);
            activity.updateFavImage(false);
            Toast.makeText(activity, "取消收藏", Toast.LENGTH_SHORT).show();
        }
    }
}
