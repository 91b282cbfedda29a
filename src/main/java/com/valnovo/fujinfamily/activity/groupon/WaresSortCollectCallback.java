/*
 * On a successful collect request, shows the filled collect icon on WaresSortFragment, marks its
 * shop as collected and shows a short toast; a failed request changes nothing.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class WaresSortCollectCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WaresSortFragment fragment;

    WaresSortCollectCallback(WaresSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        if (success) {
            fragment.mShoucangImg.setImageResource(R.drawable.shoucangdao_filled);
            fragment.shopInfo.setCollectioned(Boolean.TRUE);
            Toast.makeText(fragment.activity, "收藏成功", Toast.LENGTH_SHORT).show();
        }
    }
}
