/*
 * Hosts a single ShopWareDetailFragment and passes it the ware id, read as a long from the extras
 * of the launching intent.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class ShopWareDetailActivity extends SingleFragmentActivity{
	@Override
	protected Fragment createFragment() {
	    return ShopWareDetailFragment.newInstance(getIntent().getExtras().getLong(ShopWareDetailFragment.SHOP_WARE_ID));
	}
 
}
