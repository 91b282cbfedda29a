/*
 * Hosts the payment-code screen under the title 消費碼. It copies the order id and payment number
 * intent extras into a new ShopPaySuccessFragment's arguments under the same keys, where the
 * fragment reads them; either is null when its extra is absent.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class ShopPaySuccessActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("ShopPaySuccessFragment.order_id");
        String paymentNo = intent.getStringExtra("ShopPaySuccessFragment.payment_no");
        setTitle("消費碼");
        Fragment fragment = new ShopPaySuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ShopPaySuccessFragment.order_id", orderId);
        bundle.putString("ShopPaySuccessFragment.payment_no", paymentNo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
