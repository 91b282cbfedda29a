/*
 * Shows the order fragment's payment-result dialog once a payment result arrives through
 * CommonUtil.ResultCallback. WechatPrepayCallback installs this callback as
 * WXPayEntryActivity.payCallback, and a null result does nothing. The dialog is built once and
 * stored in the fragment's payResultDialog field, so later results reuse it and only reset its
 * message. Both buttons set RESULT_OK on the host activity and finish it, and the positive button
 * first opens MyOrderActivity.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.view.CustomMask;

class PayResultDialogCallback implements CommonUtil.ResultCallback {
    private final ShopWareOrderFragment wareOrderFragment;

    PayResultDialogCallback(ShopWareOrderFragment wareOrderFragment) {
        this.wareOrderFragment = wareOrderFragment;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            // The loading mask shown during payment is removed before the dialog appears, so the
            // dialog is not covered.
            CustomMask mask = wareOrderFragment.loadingMask;
            if (mask != null) {
                mask.unmask();
            }
            // The dialog is built lazily on first use; setCancelable(false) means back or outside
            // taps cannot dismiss it, so the user has to pick a button.
            if (wareOrderFragment.payResultDialog == null) {
                wareOrderFragment.payResultDialog = new AlertDialog.Builder(wareOrderFragment.getActivity())
                        .setCancelable(false)
                        .setTitle("温馨提示").setMessage("支付成功！")
                        .setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(wareOrderFragment.getActivity(), MyOrderActivity.class);
                                intent.putExtra("MyOrderFragment.orderType", 0);
                                // Request code 2 tags this launch; the host activity then
                                // finishes, so the order list takes the place of the order screen.
                                wareOrderFragment.startActivityForResult(intent, 2);
                                dialog.dismiss();
                                wareOrderFragment.getActivity().setResult(Activity.RESULT_OK);
                                wareOrderFragment.getActivity().finish();
                            }
                        })
                        .setNegativeButton("结束", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                wareOrderFragment.getActivity().setResult(Activity.RESULT_OK);
                                wareOrderFragment.getActivity().finish();
                            }
                        })
                        .create();
            } else {
                // On reuse only the message is reset, and the title and buttons from the first
                // build stay.
                wareOrderFragment.payResultDialog.setMessage("支付成功！");
            }
            wareOrderFragment.payResultDialog.show();
        }
    }
}
