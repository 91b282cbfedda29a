/*
 * Click listener that does nothing and does not keep the adapter; a view given this listener
 * becomes clickable without any reaction.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

class OrderShopNoopClickListener implements android.view.View.OnClickListener  {

    OrderShopNoopClickListener(OrderShopAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
        //Nothing to do here
    }
}
