/*
 * Hosts the promoter order detail screen. The OrderShopInfo parcelable from the launching intent
 * is put into the fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PromoterOrderDetailFragment;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

public class PromoterOrderDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // If the sender attached no order, this is null and a null parcelable is stored. The
        // fragment then finds no order under the key.
        OrderShopInfo orderInfo = getIntent().getParcelableExtra("PromoterOrderDetailFragment.OrderInfo");
        Fragment fragment = new PromoterOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PromoterOrderDetailFragment.OrderInfo", orderInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
