/*
 * Saves the raw JSON text of a successful float-advert request into app preferences under the key
 * "AllFloatAdvert", with FirstActivity as the context.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.AppPrefs;

/**
 * @ClassName: FirstAllFloatAdvertCallback
 */
class FirstAllFloatAdvertCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final FirstActivity activity;

    FirstAllFloatAdvertCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        // A failed request writes nothing, so any value saved earlier stays in place.
        if (result) {
            AppPrefs.putString2(activity, "AllFloatAdvert", resultStr);
        }
    }
}
