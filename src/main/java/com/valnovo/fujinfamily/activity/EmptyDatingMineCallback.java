/*
 * Response callback that ignores the success flag and the body. The constructor keeps no reference
 * to the fragment, so nothing on screen changes.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class EmptyDatingMineCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    EmptyDatingMineCallback(DatingMineFragment datingMineFragment) {
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
    }
}
