/*
 * Turns a login-status result into the next step of buying. Ids -1 and 0 open the login screen
 * from the fragment with request code 0. Id 1 either confirms the order or explains by toast why
 * the item can't be bought, and any other id does nothing.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.content.Intent;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.util.StatusCallback;

import com.valnovo.fujinfamily.util.CommonUtil;

class BuyActionListener implements StatusCallback {
	final ShopWareOrderFragment fragment;

	BuyActionListener(ShopWareOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int actionId) {
		switch (actionId) {
			// not logged in or login status unknown
			case -1:
			case 0: {
				Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
				fragment.startActivityForResult(intent, 0);
				break;
			}
			// logged in
			case 1: {
				// These are checked in order, so with buyable false and stockNum 0 the
				// out-of-stock toast wins even when a limit is set. With stock 3 and limit 2, the
				// toast names the limit of 2 items.
				if (fragment.buyable) {
					fragment.confirmOrder();
				} else if (fragment.stockNum < 1) {
					Toast.makeText(fragment.getContext(), "亲，该商品已无库存，请浏览下其他商品吧！", Toast.LENGTH_SHORT).show();
				} else if (fragment.limitPurchaseNum > 0) {
					Toast.makeText(fragment.getContext(), CommonUtil.newBuilder("超出限购数量，限购")
							.append(fragment.limitPurchaseNum).append("件").toString(), Toast.LENGTH_SHORT).show();
				}
			}
			break;
			default:

				break;
		}
	}
}
