/*
 * Acts on the login check started by a list-row promote click. Status 1 is treated as logged in. A
 * promoter (session flag "Y") then has the ware removed from the shop when it is already promoted,
 * or added otherwise. A logged-in non-promoter sees a toast pointing to registration, and any
 * other status opens the login screen from the adapter's context.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;

class ListPromoteLoginCallback implements StatusCallback {
    final ListPromoteClickListener listener;

    ListPromoteLoginCallback(ListPromoteClickListener l) {
        this.listener = l;
    }

    @Override
    public void onResult(int requestStatus) {
        // Any status other than exactly 1, including error codes, falls through to the login
        // screen.
        if (requestStatus == 1) {
            if ("Y".equals(UserSession.getIsPromoter(listener.adapter.context))) {
                if ("Y".equals(listener.isPromoted)) {
                    // The row index is passed unchanged because a list-mode row holds exactly one
                    // ware, while the grid callbacks pass position * 2.
                    ShopWaresAdapter.removeFromShop(listener.adapter, listener.wares, listener.position);
                } else {
                    ShopWaresAdapter.addToShop(listener.adapter, listener.wares, listener.position);
                }
            } else {
                Toast.makeText(listener.adapter.context, (CharSequence) "抱歉，您还不是推广员！您可以在“我的”页面中注册成为推广员。", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(listener.adapter.context, UserLoginActivity.class);
            listener.adapter.context.startActivity(intent);
        }
    }
}
