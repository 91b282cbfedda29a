/*
 * Handles the response to removing a ware from the promoted list. On success it shows a toast,
 * sets the ware at the captured position back to not promoted and refreshes the adapter; otherwise
 * it only shows a failure toast. The response body is not read.
 */
package com.valnovo.fujinfamily.adapter;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ShopWaresRemoveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopWaresAdapter adapter;
    final int position;

    ShopWaresRemoveCallback(ShopWaresAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void callback(boolean isok, String respone, HttpJsonAsyncOptions task) {
        if (isok) {
            Toast.makeText(adapter.context, "移出成功！", Toast.LENGTH_SHORT).show();
            // The promoted id stored by the add callback stays on the ware; only the flag changes.
            adapter.wares.get(position).setIsPromoted("N");
            adapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(adapter.context, "移出失败！", Toast.LENGTH_SHORT).show();
    }
}
