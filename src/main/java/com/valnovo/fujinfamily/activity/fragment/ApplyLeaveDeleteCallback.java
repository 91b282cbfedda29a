/*
 * Receives the reply to each delete-leave request posted by the leave list's multi-select delete
 * action.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ApplyLeaveDeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    ApplyLeaveDeleteCallback(ApplyLeaveFragment fragment) { }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) { }
}
