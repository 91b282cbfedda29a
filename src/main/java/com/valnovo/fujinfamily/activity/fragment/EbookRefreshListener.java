package com.valnovo.fujinfamily.activity.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class EbookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LibrarySearchInfoFragment fragment;

    EbookRefreshListener(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.currentPage = 1;
        if (!"".equals(fragment.searchKeyword)) {
            fragment.loadEbooks(fragment.searchKeyword);
        }
    }
}
