/*
 * After a successful reservation request, relabels the given button as reserved and disables it. A
 * failed request leaves the button unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Button;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ReserveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final Button reserve;

    ReserveCallback(LibrarySearchInfoFragment librarySearchInfoFragment, Button b) {
        reserve = b;
    }

    @Override
    public void callback(boolean result, String res, HttpJsonAsyncOptions options) {
        if (result) {
            reserve.setText("已預約");
            reserve.setEnabled(false);
        }
    }
}
