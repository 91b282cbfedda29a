/*
 * Completes the promoter signup path: once shop registration reports a result, the tapped ware is
 * added to the user's shop.
 */
package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.util.CommonUtil;

class PromoterShopCallback implements CommonUtil.ResultCallback {

    final ConfirmDialogListener confirmListener;

    PromoterShopCallback(ConfirmDialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(Object data) {
        PromoteClickListener clickListener = confirmListener.actionCallback.clickListener;
        // The position is read from the holder now, when the response arrives.
        clickListener.adapter.addToMyShop(clickListener.wares, clickListener.holder.getLayoutPosition());
    }
}
