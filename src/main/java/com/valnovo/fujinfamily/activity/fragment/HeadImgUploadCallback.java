/*
 * Stores nothing, not even the fragment passed to the constructor, so this callback holds no
 * reference to any screen.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.UploadRequest;

class HeadImgUploadCallback implements UploadRequest.UploadCallback {
    HeadImgUploadCallback(UserLoginFragment fragment) {
    }

    // The upload result is ignored.
    @Override
    public void onResult(boolean success, String result, UploadRequest request) {
    }
}
