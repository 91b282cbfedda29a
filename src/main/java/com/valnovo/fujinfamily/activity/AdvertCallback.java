/*
 * Stores the raw advert response in app preferences under FJAdvert when the request succeeds. A
 * failed request leaves the previously saved value untouched.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.AppPrefs;

class AdvertCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FirstActivity activity;

    AdvertCallback(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions opt) {
        if (success) {
            if (success) {
                AppPrefs.putString2(activity, "FJAdvert", response);
            }
        }
    }
}
