package com.valnovo.fujinfamily.activity.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits for the dialog lists to lay out their rows, then marks the selected restaurant and the
 * first area of the second list.
 */
class AreaLoadThread extends Thread {
    final AffairsAndResFragment fragment;

    AreaLoadThread(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.areaListView != null && fragment.isAdded()) {
                    AffairsAndResFragment.highlightItem(fragment, fragment.areaListView, 0);
                }
            }
        });
    }
}
