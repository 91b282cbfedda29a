/*
 * Handles the response to adding a shop's ware to the promoted list. On success it reads the new
 * promoted id from the JSON body, marks the ware at the captured position as promoted with that id
 * and refreshes the adapter; on failure it only shows a toast.
 */
package com.valnovo.fujinfamily.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ShopWaresAddCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopWaresAdapter adapter;
    final int position;

    ShopWaresAddCallback(ShopWaresAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void callback(boolean isok, String respone, HttpJsonAsyncOptions task) {
        if (isok) {
            // The body must contain promotedWaresId; if it is absent, getLong returns null and
            // longValue throws before any toast or update.
            long promotedWaresId = JSON.parseObject(respone).getLong("promotedWaresId").longValue();
            Toast.makeText(adapter.context, "添加成功！", Toast.LENGTH_SHORT).show();
            // position is the index at request time, so it must still point at the same ware when
            // the response arrives.
            adapter.wares.get(position).setIsPromoted("Y");
            adapter.wares.get(position).setPromotedWaresId(promotedWaresId);
            adapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(adapter.context, "添加失败！", Toast.LENGTH_SHORT).show();
    }
}
