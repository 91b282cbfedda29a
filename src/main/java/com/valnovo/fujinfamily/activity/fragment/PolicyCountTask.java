/*
 * Runnable that, when run, stores the menu adapter's current item count in the fragment's
 * remainingCount.
 */
package com.valnovo.fujinfamily.activity.fragment;

class PolicyCountTask implements Runnable {
    final PolicyFragment fragment;

    PolicyCountTask(PolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.remainingCount = fragment.menuAdapter.getData().size();
    }
}
