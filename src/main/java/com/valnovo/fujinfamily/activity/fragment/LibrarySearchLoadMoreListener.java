/*
 * Loads the next page of book search results when the list asks for more; the page counter goes up
 * even when the keyword is empty and no load starts.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LibrarySearchLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final LibrarySearchInfoFragment fragment;

    LibrarySearchLoadMoreListener(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.currentPage = fragment.currentPage + 1;
        if (!"".equals(fragment.searchKeyword)) {
            fragment.loadBooks(fragment.searchKeyword);
        }
    }
}
