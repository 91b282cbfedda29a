/*
 * Saves the raw JSON text of a successful read-advert request into app preferences under the key
 * "readAdvert", with FirstActivity as the context.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.AppPrefs;

/**
 * @ClassName: FirstReadAdvertCallback
 */
class FirstReadAdvertCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final FirstActivity activity;

    FirstReadAdvertCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        // A failed request writes nothing, so any value saved earlier stays in place.
        if (result) {
            AppPrefs.putString2(activity, "readAdvert", resultStr);
        }
    }
}
