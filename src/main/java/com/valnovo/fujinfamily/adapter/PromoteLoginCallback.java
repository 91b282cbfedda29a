/*
 * Acts on the login check for a grid-cell promote button, reading the fields of a
 * PromoteClickListener2. Status 1 with promoter flag "Y" removes the ware when it is promoted and
 * adds it otherwise. A logged-in non-promoter gets a toast, and any other status opens the login
 * screen through the adapter's fragment.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;

class PromoteLoginCallback implements StatusCallback {
    final PromoteClickListener2 listener;

    PromoteLoginCallback(PromoteClickListener2 l) {
        this.listener = l;
    }

    @Override
    public void onResult(int requestStatus) {
        if (requestStatus == 1) {
            if ("Y".equals(UserSession.getIsPromoter(listener.adapter.context))) {
                if ("Y".equals(listener.isPromoted)) {
                    // The grid row index is doubled to reach the row's first list index, e.g. row
                    // 3 gives index 6.
                    ShopWaresAdapter.removeFromShop(listener.adapter, listener.wares, listener.position * 2);
                } else {
                    ShopWaresAdapter.addToShop(listener.adapter, listener.wares, listener.position * 2);
                }
            } else {
                Toast.makeText(listener.adapter.context, (CharSequence) "抱歉，您还不是推广员！您可以在“我的”页面中注册成为推广员。", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(listener.adapter.context, UserLoginActivity.class);
            // The login screen is started through the fragment, whereas the list-row callback
            // starts it from the context.
            listener.adapter.fragment.startActivity(intent);
        }
    }
}
