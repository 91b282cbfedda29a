/*
 * Holds a BaseActivity so that whoever runs this Runnable later dismisses that activity's popup
 * window.
 */
package com.valnovo.fujinfamily.server;

import com.valnovo.fujinfamily.activity.base.BaseActivity;

class DismissPopupWindowRunnable implements Runnable {
    final BaseActivity activity;
    DismissPopupWindowRunnable(ConnectService service, BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.dismissPopupWindow();
    }
}
