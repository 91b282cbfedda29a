/*
 * Hosts a DeliveryTypeFragment for choosing a delivery method, sets the screen title and passes
 * the intent's jsonStr extra through unchanged as the fragment's argument.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DeliveryTypeFragment;

/*
 * 选择配送方式
 * */
public class DeliveryTypeActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("选择配送方式");
        // A missing extra is forwarded as null.
        String jsonStr = getIntent().getStringExtra("jsonStr");
        Fragment fragment = new DeliveryTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        fragment.setArguments(bundle);
        return fragment;
    }
}
