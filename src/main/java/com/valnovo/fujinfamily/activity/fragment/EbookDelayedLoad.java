package com.valnovo.fujinfamily.activity.fragment;

/**
 * Copies the e-book adapter's current item count into the fragment's ebookLoaded when run.
 */
class EbookDelayedLoad implements Runnable {
    final LibrarySearchInfoFragment fragment;

    EbookDelayedLoad(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.ebookLoaded = fragment.ebookAdapter.getData().size();
    }
}
