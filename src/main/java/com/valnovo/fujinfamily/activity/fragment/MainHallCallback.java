/*
 * Passes the body of a successful image-flow reply to MainHallFragment.handleImageFlowResult; a
 * failed request is ignored and leaves the hall as it was.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MainHallCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainHallFragment fragment;

    MainHallCallback(MainHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(b) fragment.handleImageFlowResult(s);
    }
}
