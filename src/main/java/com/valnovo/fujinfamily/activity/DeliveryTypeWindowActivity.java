package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DeliveryTypeWindowFragment;

/**
 * Hosts DeliveryTypeWindowFragment; "jsonStr" (the ShopWares as JSON) and "position" are passed on
 * as its arguments, and the fragment sets this activity's result.
 */
public class DeliveryTypeWindowActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("配送方式");
        DeliveryTypeWindowFragment fragment = new DeliveryTypeWindowFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
