/*
 * Request callback that ignores both outcome and result; the adapter argument is accepted but not
 * kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class NoOpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    NoOpCallback(LeaveMessageFragment.MessageAdapter adapter) {
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
    }
}
