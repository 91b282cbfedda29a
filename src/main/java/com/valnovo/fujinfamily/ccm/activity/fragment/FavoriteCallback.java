package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.view.MenuItem;
import android.widget.Toast;

import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;

/**
 * Answer to DetailFragment's add / cancel favourite request. On success the favourite state flips;
 * on failure the menu title the fragment already flipped is set back.
 */
class FavoriteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DetailFragment fragment;

    FavoriteCallback(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (success) {
            fragment.hasFavorite = !fragment.hasFavorite;
            Toast.makeText(fragment.getActivity(), fragment.hasFavorite ? "收藏成功" : "已取消收藏", Toast.LENGTH_SHORT).show();
        } else {
            if (fragment.optionsMenu != null) {
                MenuItem item = fragment.optionsMenu.getItem(0);
                item.setTitle(fragment.hasFavorite ? "取消收藏" : "添加收藏");
            }
        }
    }
}
