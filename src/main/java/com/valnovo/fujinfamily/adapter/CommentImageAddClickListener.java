/*
 * Click listener that asks the comment image adapter to show its picker popup whenever the view it
 * is attached to is clicked.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

class CommentImageAddClickListener implements View.OnClickListener {
    private final CommetImageAdapter commentImageAdapter;

    CommentImageAddClickListener(CommetImageAdapter commetImageAdapter) {
        commentImageAdapter = commetImageAdapter;
    }

    @Override
    public void onClick(View v) {
        commentImageAdapter.showPickerPopup();
    }
}
