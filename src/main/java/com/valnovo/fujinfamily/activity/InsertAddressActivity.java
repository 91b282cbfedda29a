package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.InsertAddressFragment;
import com.valnovo.fujinfamily.bean.UserAddress;

/**
 * Adds a delivery address, or edits the one sent under "InsertAddressActivity.user_address" when
 * "ISEDIT" is true.
 */
public class InsertAddressActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        UserAddress address = null;
        if (getIntent().getBooleanExtra("ISEDIT", false)) {
            address = getIntent().getParcelableExtra("InsertAddressActivity.user_address");
        }
        setTitle(address != null ? "编辑收货地址" : "新增收货地址");
        return InsertAddressFragment.newInstance(address);
    }
}
