package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

/**
 * Removes one refund image once the server call reports success.
 */
class RemoveItemCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    RemoveItemCallback2(RefundImageAdapter adapter, FileBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    final RefundImageAdapter adapter;
    private final FileBean item;

    @Override
    public void callback(boolean result, String s, HttpJsonAsyncOptions options) {
        if (result) {
            // The deleted file is looked up when the response arrives, so earlier removals do not
            // shift it. Notify, remove and refresh run in that order.
            int index = adapter.files.indexOf(item);
            if (index >= 0) {
                adapter.notifyItemRemoved(index);
                adapter.files.remove(index);
                adapter.refreshFileList();
            }
        }
    }
}
