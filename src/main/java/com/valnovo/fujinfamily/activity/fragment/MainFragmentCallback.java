/*
 * Passes the body of a successful request to MainFragment.showAdverts, and a failed request is
 * ignored.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MainFragmentCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final MainFragment fragment;

    MainFragmentCallback(MainFragment mainfragment) {
        fragment = mainfragment;
    }

    @Override
    public void callback(boolean flag, String response, HttpJsonAsyncOptions hjaoptions) {
        if (flag)
            fragment.showAdverts(response);
    }
}
