/*
 * Click handler for the confirm-receipt button on state "3" orders. It asks whether to confirm
 * receipt and, on the negative button labelled confirm (确定), hands itself to
 * ReceiveConfirmOkListener. The positive button, labelled cancel (取消), only closes the dialog.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.view.CustomDialog;

class ReceiveConfirmListener implements View.OnClickListener {
    final MyOrderAdapter adapter;
    final OrderShopInfo info;

    ReceiveConfirmListener(MyOrderAdapter adapter, OrderShopInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on hostFragment's activity, so the fragment must still be attached.
        CustomDialog dialog = new CustomDialog.Builder(adapter.hostFragment.getActivity())
                .setTitle("温馨提示")
                .setMessage("是否确认收货？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("确定", new ReceiveConfirmOkListener(this))
                .create();
        dialog.show();
    }
}
