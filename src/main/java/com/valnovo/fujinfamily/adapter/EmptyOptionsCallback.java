/*
 * An HttpJsonOptionsCallback that ignores the outcome: callback does nothing with the result flag,
 * the message or the options.
 */
package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class EmptyOptionsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    EmptyOptionsCallback(ChatMessageAdapter adapter) {
    }

    @Override
    public void callback(boolean result, String s, HttpJsonAsyncOptions options) {

    }
}
