/*
 * Callback for promoter registration that keeps no fragment and does nothing with any reply,
 * whether it succeeded or not.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class RegisterPromoterCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    RegisterPromoterCallback(RegisterPromoterFragment registerpromoterfragment) {
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
    }
}
