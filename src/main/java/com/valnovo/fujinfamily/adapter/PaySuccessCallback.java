/*
 * Runs after a payment reports success with non-null data. It removes the MyOrderAdapter's loading
 * mask, then shows a success dialog that is created once and stored on the adapter. The dialog
 * cannot be cancelled, and its single button sets RESULT_OK on the host activity, reloads the
 * order pager from page 1 and dismisses the dialog.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valnovo.fujinfamily.activity.groupon.order.MyOrderPagerFragment;
import com.valnovo.fujinfamily.util.CommonUtil;

class PaySuccessCallback implements CommonUtil.ResultCallback {

    final MyOrderAdapter adapter;

    PaySuccessCallback(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            if (this.adapter.loadingMask != null) {
                this.adapter.loadingMask.unmask();
            }
            // After the first payment, the stored dialog is reused and only its message is reset.
            if (this.adapter.resultDialog == null) {
                this.adapter.resultDialog = new AlertDialog.Builder(this.adapter.hostFragment.getActivity())
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage("支付成功！")
                        .setNegativeButton("结束", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The host fragment is cast to MyOrderPagerFragment on the next
                                // line, so this callback only works when the adapter is hosted by
                                // that fragment type.
                                adapter.hostFragment.getActivity().setResult(Activity.RESULT_OK);
                                ((MyOrderPagerFragment) adapter.hostFragment).reloadFromPage(1);
                                dialog.dismiss();
                            }
                        }).create();
            } else {
                adapter.resultDialog.setMessage("支付成功！");
            }
            adapter.resultDialog.show();
        }
    }
}
