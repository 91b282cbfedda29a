/*
 * Reports the result of a shop-info update. Success shows a short toast and finishes the hosting
 * activity; failure shows a failure toast and leaves the screen open.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ShopInfoUpdateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final RegisterPromoterFragment fragment;

    ShopInfoUpdateCallback(RegisterPromoterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            Toast.makeText(fragment.getActivity(), "店铺信息修改成功", Toast.LENGTH_SHORT).show();
            // Finishing the activity right after the toast returns the user to the previous
            // screen.
            fragment.getActivity().finish();
        } else {
            Toast.makeText(fragment.getActivity(), "店铺信息修改失败", Toast.LENGTH_SHORT).show();
        }
    }
}
