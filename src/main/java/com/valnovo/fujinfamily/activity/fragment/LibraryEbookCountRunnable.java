/*
 * Runnable that stores the number of items the e-book record adapter currently holds into the
 * fragment's loadedCount.
 */
package com.valnovo.fujinfamily.activity.fragment;

class LibraryEbookCountRunnable implements Runnable {

    final LibraryEbookRecordFragment fragment;

    LibraryEbookCountRunnable(LibraryEbookRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadedCount = fragment.adapter.getData().size();
    }
}
