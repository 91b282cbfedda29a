package com.valnovo.fujinfamily.activity.fragment;

/**
 * Runs a second after a load whose total count is unknown: all dishes of the area come in one
 * answer, so load-more is ended.
 */
class LoadMoreCheckRunnable implements Runnable {
    final AffairsAndResFragment fragment;

    LoadMoreCheckRunnable(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pending = false;
        fragment.dishAdapter.notifyDataChangedAfterLoadMore(false);
    }
}
