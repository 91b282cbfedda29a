/*
 * Lets the user pick a self-pickup point by hosting a DeliveryAddressFragment under that title,
 * with the intent's jsonStr extra passed through as its argument.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DeliveryAddressFragment;

/*
 * 选择自提点
 * */
public class DeliveryAddressActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("选择自提点");
        // A missing extra is forwarded as null.
        String jsonStr = getIntent().getStringExtra("jsonStr");
        Fragment fragment = new DeliveryAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        fragment.setArguments(bundle);
        return fragment;
    }
}
