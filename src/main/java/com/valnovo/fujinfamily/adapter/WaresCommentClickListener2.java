/*
 * Holds a ware comment for the comment image list's file-list listener; the adapter argument is
 * accepted but not kept.
 */
package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.WaresCommets;

class WaresCommentClickListener2 implements CommetImageAdapter.FileListListener {
    final WaresCommets comment;

    WaresCommentClickListener2(OrderEvolutionAdapter adapter, WaresCommets comment) {
        this.comment = comment;
    }
}
