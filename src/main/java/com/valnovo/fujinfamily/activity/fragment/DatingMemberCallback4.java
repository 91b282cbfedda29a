/*
 * Callback for an asynchronous HTTP JSON request whose body is empty, so every reply is ignored;
 * the constructor's fragment is not kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class DatingMemberCallback4 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    DatingMemberCallback4(DatingMemberFragment fragment) {
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {

    }
}
