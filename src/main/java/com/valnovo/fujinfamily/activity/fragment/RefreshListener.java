/*
 * Swipe-to-refresh handler for LibrarySearchInfoFragment. It resets paging to page 1 and reloads
 * books for the current keyword, and it skips the load when the keyword is empty.
 */
package com.valnovo.fujinfamily.activity.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LibrarySearchInfoFragment fragment;

    RefreshListener(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.currentPage = 1;
        if (!"".equals(fragment.searchKeyword)) {
            fragment.loadBooks(fragment.searchKeyword);
        }
    }
}
