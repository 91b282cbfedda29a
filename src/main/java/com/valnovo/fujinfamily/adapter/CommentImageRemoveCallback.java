package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class CommentImageRemoveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final CommetImageAdapter commentImageAdapter;
    private final int position;

    CommentImageRemoveCallback(CommetImageAdapter commetImageAdapter, int position) {
        commentImageAdapter = commetImageAdapter;
        this.position = position;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options2) {
        // On failure nothing changes and the image stays in the list.
        if (isSuccess) {
            // Uses the position captured when the callback was created. The view is notified
            // first, then the backing list is trimmed, then the add button is restored.
            commentImageAdapter.notifyItemRemoved(position);
            commentImageAdapter.files.remove(position);
            commentImageAdapter.refreshWithAddButton();
        }
    }
}
