package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class CommentImageRemoveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final CommetImageAdapter commentImageAdapter;
    private final int position;
    private final Object file;

    CommentImageRemoveCallback(CommetImageAdapter commetImageAdapter, int position) {
        commentImageAdapter = commetImageAdapter;
        this.position = position;
        this.file = commetImageAdapter.files.get(position);
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options2) {
        // On failure nothing changes and the image stays in the list.
        int index = commentImageAdapter.files.indexOf(file);
        if (isSuccess && index >= 0) {
            // Uses the current position of the image captured when the callback was created. The view is notified
            // first, then the backing list is trimmed, then the add button is restored.
            commentImageAdapter.notifyItemRemoved(index);
            commentImageAdapter.files.remove(index);
            commentImageAdapter.refreshWithAddButton();
        }
    }
}
