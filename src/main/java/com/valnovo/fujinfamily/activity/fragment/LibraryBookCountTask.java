/*
 * Runnable that, when run, records the fragment adapter's current item count in loadedCount.
 */
package com.valnovo.fujinfamily.activity.fragment;

class LibraryBookCountTask implements Runnable {
    final LibraryBookRecordPreFragment fragment;

    LibraryBookCountTask(LibraryBookRecordPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadedCount = fragment.adapter.getData().size();
    }
}
