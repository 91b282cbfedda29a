/*
 * Sets the title for the delivery address screen and supplies a new address fragment that gets no
 * arguments, so it depends on nothing in the intent.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonAddressFragment;

public class PersonAddressActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        this.setTitle("收货地址");
        return new PersonAddressFragment();
    }
}
