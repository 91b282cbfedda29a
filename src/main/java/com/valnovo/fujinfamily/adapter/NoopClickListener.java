/*
 * Click listener whose click does nothing; its constructor keeps nothing from the OrderShopAdapter
 * it receives.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    NoopClickListener(OrderShopAdapter orderShopAdapter){
    }

    @Override
    public void onClick(View v) {/** noop **/}
}
