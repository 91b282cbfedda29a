/*
 * Copies the size of the vote adapter's data list into the fragment's itemCount field each time it
 * runs.
 */
package com.valnovo.fujinfamily.activity.fragment;

class ActivityVoteCountRunnable implements Runnable {
    final ActivityVoteFragment fragment;

    ActivityVoteCountRunnable(ActivityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.itemCount = fragment.adapter.getData().size();
    }
}
