/*
 * Saves the raw JSON text of a successful main-flow image request into app preferences under the
 * key "MainFlowImages", with FirstActivity as the context.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.AppPrefs;

/**
 * @ClassName: FirstMainFlowImagesCallback
 */
class FirstMainFlowImagesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final FirstActivity activity;

    FirstMainFlowImagesCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        // A failed request writes nothing, so any value saved earlier stays in place.
        if (result) {
            AppPrefs.putString2(activity, "MainFlowImages", resultStr);
        }
    }
}
