/*
 * On a successful uncollect request, restores the empty collect icon on WaresFragment, marks its
 * shop as not collected and shows a short toast; a failed request changes nothing.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class WaresUncollectCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WaresFragment fragment;

    WaresUncollectCallback(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        if (success) {
            fragment.mShoucangImg.setImageResource(R.drawable.shoucangto);
            fragment.shopInfo.setCollectioned(Boolean.FALSE);
            Toast.makeText(fragment.activity, "取消收藏", Toast.LENGTH_SHORT).show();
        }
    }
}
