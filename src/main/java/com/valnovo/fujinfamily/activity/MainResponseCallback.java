/*
 * Passes the activity and the response string to MainActivity.postDelayedTask, whatever the
 * success flag b says.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MainResponseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainActivity activity;

    MainResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void callback(boolean b, String s, HttpJsonAsyncOptions o) {
        MainActivity.postDelayedTask(this.activity, s);
    }
}
