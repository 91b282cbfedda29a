/*
 * Hosts AddressSelectedFragment in a single-fragment activity titled "选择地址", handing it the
 * UserAddress list from the "addressList" intent extra. When that list is null or empty, the
 * fragment queries the server instead.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.bean.UserAddress;

import java.util.ArrayList;

public class AddressSelectedActivity extends SingleFragmentActivity {
	@Override
	protected Fragment createFragment() {

		setTitle("选择地址");
		ArrayList<UserAddress> addressList = getIntent().getParcelableArrayListExtra("addressList");

		return AddressSelectedFragment.newInstance(addressList);

	}
}
