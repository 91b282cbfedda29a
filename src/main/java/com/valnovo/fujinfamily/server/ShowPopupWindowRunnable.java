/*
 * Holds a BaseActivity so that whoever runs this Runnable later shows that activity's popup
 * window.
 */
package com.valnovo.fujinfamily.server;

import com.valnovo.fujinfamily.activity.base.BaseActivity;

class ShowPopupWindowRunnable implements Runnable {
    final BaseActivity activity;
    ShowPopupWindowRunnable(ConnectService service, BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.showPopupWindow();
    }
}
