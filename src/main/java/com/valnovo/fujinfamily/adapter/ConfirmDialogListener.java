/*
 * On confirm, registers a promoter shop for the logged-in user and closes the dialog without
 * waiting for the result; PromoterShopCallback adds the tapped ware once registration returns.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;

import com.valnovo.fujinfamily.bean.PromoterShop;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.UserSession;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final PromoterActionCallback actionCallback;

    ConfirmDialogListener(PromoterActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PromoterShop shop = new PromoterShop();
        // Reaches the fragment's activity through the chain callback, click listener, adapter; the
        // fragment must still be attached when confirm is pressed.
        shop.setShopName(UserSession.getUserNo2(actionCallback.clickListener.adapter.fragment.getActivity()) + "的示例商城推广店");
        shop.setServicePhoneNo(UserSession.loadLoginUser(actionCallback.clickListener.adapter.fragment.getActivity()).getMobilePhoneNo());
        CommonUtil.registerPromoterShop(actionCallback.clickListener.adapter.fragment.getActivity(), shop, new PromoterShopCallback(this));

        dialog.dismiss();
    }
}
