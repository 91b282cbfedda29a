/*
 * After a payment result request succeeds, shows the server's "message" in a one-button dialog.
 * Pressing the button dismisses the dialog, sets RESULT_OK on the fragment's activity and finishes
 * it. On failure nothing happens, so the detail screen stays open.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.CustomDialog;

class OrderPayResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final OrderDetailFragment fragment;

    OrderPayResultCallback(OrderDetailFragment orderDetailFragment) {
        fragment = orderDetailFragment;

    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            String message = jsonObject.getString("message");
            CustomDialog customDialog = new CustomDialog.Builder(fragment.getActivity())
                    .setTitle("温馨提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // setResult has to come before finish() for the launching screen to
                            // receive RESULT_OK.
                            fragment.getActivity().setResult(Activity.RESULT_OK);
                            fragment.getActivity().finish();
                        }
                    })
                    .create();
            customDialog.show();
        }
    }
}
