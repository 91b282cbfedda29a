/*
 * Calls MainActivity.updateTabVisibility when run, so the call can be scheduled as a Runnable.
 */
package com.valnovo.fujinfamily.activity;

class MainStartRunnable implements Runnable {
    final MainActivity activity;

    MainStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateTabVisibility();
    }
}
