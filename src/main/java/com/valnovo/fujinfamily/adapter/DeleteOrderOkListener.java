/*
 * Confirm action of the delete dialog: it closes the dialog, then deletes the order by id at the
 * row's data index.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;

class DeleteOrderOkListener implements DialogInterface.OnClickListener {
    final DeleteOrderListener listener;

    DeleteOrderOkListener(DeleteOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The index is the holder's current layout position minus the header rows.
        MyOrderAdapter.deleteOrder(listener.adapter, listener.info.getOrderShopInfoId().toString(), listener.holder.getLayoutPosition() - listener.adapter.getHeaderLayoutCount());
    }
}
