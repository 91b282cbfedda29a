/*
 * Request callback that ignores both the outcome and the reply; the fragment given to it is not
 * kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class PubNoticeEmptyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    PubNoticeEmptyCallback(PubNoticeDetailFragment pubnoticedetailfragment) {
    }

    @Override
    public void callback(boolean flag, String response, HttpJsonAsyncOptions hjaoptions) {
    }
}
