/*
 * Handles the server reply to a removal request for one row of MyOrderAdapter. On success it sets
 * the host activity's result to RESULT_OK, tells the adapter the row at the stored position is
 * removed and deletes that entry from the adapter's data; a failed reply changes nothing.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MyOrderRemovalCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MyOrderAdapter adapter;
    final int position;

    MyOrderRemovalCallback(MyOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions option) {
        if (success) {
            adapter.hostFragment.getActivity().setResult(Activity.RESULT_OK);
            adapter.notifyItemRemoved(position);
            adapter.getData().remove(position);
        }
    }
}
