/*
 * Passes a successful response body on to the main hall fragment's handleHallsResult; a failed
 * request is ignored.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MainHallCallback4 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MainHallFragment mainHallFragment;

    MainHallCallback4(MainHallFragment mainHallFragment) {
        this.mainHallFragment = mainHallFragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        if (isSuccess) {
            this.mainHallFragment.handleHallsResult(result);
        }
    }
}
