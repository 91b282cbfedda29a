package com.valnovo.fujinfamily.activity.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class EbookLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final LibrarySearchInfoFragment fragment;

    EbookLoadMoreListener(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.currentPage = fragment.currentPage + 1;
        if (!"".equals(fragment.searchKeyword)) {
            fragment.loadEbooks(fragment.searchKeyword);
        }
    }
}
