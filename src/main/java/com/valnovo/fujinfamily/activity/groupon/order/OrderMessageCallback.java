/*
 * On a successful order request, reads the server's "message" field from the JSON reply and shows
 * it in a one-button dialog over the fragment's activity. Failed requests show nothing here.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.CustomDialog;

class OrderMessageCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final OrderDetailFragment fragment;

    OrderMessageCallback(OrderDetailFragment orderDetailFragment) {
        fragment = orderDetailFragment;

    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            // A reply without "message" yields null from fastjson's getString, and that null is
            // passed to the dialog as it is.
            String message = jsonObject.getString("message");
            CustomDialog customDialog = new CustomDialog.Builder(fragment.getActivity())
                    .setTitle("温馨提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlike OrderPayResultCallback, the button only closes the dialog and
                            // leaves the detail screen open.
                            dialog.dismiss();
                        }
                    })
                    .create();
            customDialog.show();
        }
    }
}
