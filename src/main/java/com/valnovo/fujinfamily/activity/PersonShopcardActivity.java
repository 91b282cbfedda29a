/*
 * Sets the title for the shopping-voucher screen and returns a new voucher fragment that receives
 * no arguments.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonShopcardFragment;

public class PersonShopcardActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        this.setTitle("我的购物券");
        return new PersonShopcardFragment();
    }
}
