/*
 * Ignores both its constructor argument and every reply, so registering it has no effect on any
 * response.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MyLeaveMessageCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    MyLeaveMessageCallback(MyLeaveMessageFragment.LeaveMessageCallback callback) {
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
    }
}
