/*
 * Hosts the new-order screen titled 新增订单. It builds ShopWareOrderFragment from the intent's
 * "ShopWareOrderFragment.id" and "qrCode" string extras.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class ShopWareOrderActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		setTitle("新增订单");
		return ShopWareOrderFragment.newInstance(
				getIntent().getStringExtra("ShopWareOrderFragment.id"),
				getIntent().getStringExtra("qrCode"));
	}
}
