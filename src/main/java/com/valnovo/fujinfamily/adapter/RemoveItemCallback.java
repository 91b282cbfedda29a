package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Once the server reports the deletion, drops the file at position from the adapter and reloads
 * its data.
 */
class RemoveItemCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CommetImageSingleAdapter adapter;
    final int position;

    RemoveItemCallback(CommetImageSingleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions requestOptions) {
        if (isSuccess) {
            adapter.notifyItemRemoved(position);
            adapter.files.remove(position);
            adapter.reloadData();
        }
    }
}
