/*
 * Passes the body of a successful reply to MainHallFragment.handleFJAdvertResult; failed replies
 * are ignored and nothing is shown.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MainHallCallback3 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final MainHallFragment fragment;

    MainHallCallback3(MainHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {
            fragment.handleFJAdvertResult(result);
        }
    }
}
