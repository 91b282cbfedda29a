package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

/**
 * Once the server reports the deletion, drops the deleted file from the adapter, wherever it sits
 * by then, and reloads its data.
 */
class RemoveItemCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CommetImageSingleAdapter adapter;
    private final FileBean file;

    RemoveItemCallback(CommetImageSingleAdapter adapter, FileBean file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions requestOptions) {
        if (isSuccess) {
            int index = adapter.files.indexOf(file);
            if (index >= 0) {
                adapter.notifyItemRemoved(index);
                adapter.files.remove(index);
            }
            adapter.reloadData();
        }
    }
}
