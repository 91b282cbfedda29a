package com.valnovo.fujinfamily.activity.groupon.wares;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * On success marks the ware as a favourite in the fragment and fills the icon.
 */
class AddFavoriteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopWareDetailActivity activity;

    AddFavoriteCallback(ShopWareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            ((ShopWareDetailFragment) activity.detailFragment).setFavorite(true);
            activity.updateFavImage(true);
            Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
        }
    }
}
