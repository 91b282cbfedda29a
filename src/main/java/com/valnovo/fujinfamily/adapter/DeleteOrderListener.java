/*
 * Click handler for the delete button that MyOrderAdapter shows on cancelled and timed-out orders
 * (states "8" and "9"). It opens the same confirmation dialog as the unpaid-order delete and, on
 * confirm, passes itself to DeleteOrderOkListener. The positive button, labelled cancel (取消), only
 * closes the dialog; the negative one, labelled confirm (确定), deletes.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.view.CustomDialog;

class DeleteOrderListener implements View.OnClickListener {
    final MyOrderAdapter adapter;
    final OrderShopInfo info;
    final BaseViewHolder holder;

    DeleteOrderListener(MyOrderAdapter adapter, OrderShopInfo info, BaseViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // hostFragment must still be attached, because its activity hosts the dialog.
        CustomDialog dialog = new CustomDialog.Builder(adapter.hostFragment.getActivity())
                .setTitle("温馨提示")
                .setMessage("是否删除订单？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("确定", new DeleteOrderOkListener(this))
                .create();
        dialog.show();
    }
}
