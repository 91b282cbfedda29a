/*
 * Each run copies the adapter's current data size into the fragment's dataCount; for example, 12
 * items set it to 12.
 */
package com.valnovo.fujinfamily.activity.fragment;

class UpdateCountRunnable implements Runnable {
    final DifficultHelpAllFragment fragment;

    UpdateCountRunnable(DifficultHelpAllFragment difficultHelpAllFragment) {
        fragment = difficultHelpAllFragment;
    }

    @Override
    public void run() {
        fragment.dataCount = fragment.adapter.getData().size();
    }
}
