package com.valnovo.fujinfamily.activity.fragment;

/**
 * Copies the book adapter's current item count into the fragment's bookLoaded when run.
 */
class BookDelayedLoad implements Runnable {
    final LibrarySearchInfoFragment fragment;

    BookDelayedLoad(LibrarySearchInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bookLoaded = fragment.bookAdapter.getData().size();
    }
}
