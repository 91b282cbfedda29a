/*
 * Copies the text of an input into the WaresCommets bean on every change, so the bean holds the
 * current comment. The before-change and after-change callbacks do nothing, and a null sequence
 * leaves the stored content unchanged.
 */
package com.valnovo.fujinfamily.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnovo.fujinfamily.bean.WaresCommets;

class CommentTextWatcher implements TextWatcher {
    final WaresCommets comments;

    CommentTextWatcher(OrderEvolutionAdapter adapter, WaresCommets comments) {
        this.comments = comments;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            comments.setCommentContent(charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
