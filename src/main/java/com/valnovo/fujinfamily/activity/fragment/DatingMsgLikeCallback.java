/*
 * Callback whose handler takes no action for any outcome, success or failure, and whose
 * constructor does not keep the fragment it is given.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class DatingMsgLikeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMsgLikeCallback(DatingMsgLikeFragment datingMsgLikeFragment) {
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions asyncOptions) {

    }
}
