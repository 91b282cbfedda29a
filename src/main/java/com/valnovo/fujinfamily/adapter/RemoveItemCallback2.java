package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Removes one refund image once the server call reports success.
 */
class RemoveItemCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    RemoveItemCallback2(RefundImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final RefundImageAdapter adapter;
    final int position;

    @Override
    public void callback(boolean result, String s, HttpJsonAsyncOptions options) {
        if (result) {
            // position is fixed when the callback is created, so it must still index the same file
            // when the response arrives. Notify, remove and refresh run in that order.
            adapter.notifyItemRemoved(position);
            adapter.files.remove(position);
            adapter.refreshFileList();
        }
    }
}
