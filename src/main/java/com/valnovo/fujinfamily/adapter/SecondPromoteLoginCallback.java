/*
 * Handles the login-check result for the second grid cell's promote button. Status 1 with promoter
 * flag "Y" removes or adds the ware according to its stored promoted flag. A non-promoter gets a
 * toast, and any other status opens the login screen via the adapter's fragment. It passes the
 * listener's row index doubled, e.g. row 3 gives 6, to removeFromShop or addToShop, which hand it
 * on to their result callbacks.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;

class SecondPromoteLoginCallback implements StatusCallback {
    final SecondPromoteClickListener listener;

    SecondPromoteLoginCallback(SecondPromoteClickListener l) {
        this.listener = l;
    }

    @Override
    public void onResult(int requestStatus) {
        // Only status 1 counts as logged in, so every other value leads to the login screen.
        if (requestStatus == 1) {
            if ("Y".equals(UserSession.getIsPromoter(listener.adapter.context))) {
                if ("Y".equals(listener.isPromoted)) {
                    ShopWaresAdapter.removeFromShop(listener.adapter, listener.wares, listener.position * 2);
                } else {
                    ShopWaresAdapter.addToShop(listener.adapter, listener.wares, listener.position * 2);
                }
            } else {
                Toast.makeText(listener.adapter.context, (CharSequence) "抱歉，您还不是推广员！您可以在“我的”页面中注册成为推广员。", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(listener.adapter.context, UserLoginActivity.class);
            listener.adapter.fragment.startActivity(intent);
        }
    }
}
