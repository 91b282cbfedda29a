/*
 * Closes the order detail screen with RESULT_OK once an order request succeeds, so the caller's
 * onActivityResult sees RESULT_OK.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.app.Activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class OrderFinishCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final OrderDetailFragment fragment;

    OrderFinishCallback(OrderDetailFragment orderDetailFragment) {
        fragment = orderDetailFragment;

    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        // A failed request leaves the screen open, and nothing is done here.
        if(success){
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
