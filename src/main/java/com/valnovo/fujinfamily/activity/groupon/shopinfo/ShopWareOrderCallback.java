/*
 * Applies the order-preparation response to ShopWareOrderFragment, storing the balance, coupon
 * lists, ware, dispatch way and delivery region on it and toggling the matching views. Each
 * section runs only when its key is present, so an absent key keeps the earlier state. The
 * dispatch way is settled before the delivery region is read, because the fee label and
 * deliveryFee depend on it. refreshPriceView runs last, and a failed request changes nothing.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopDeliveryRegion;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class ShopWareOrderCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final ShopWareOrderFragment fragment;
	ShopWareOrderCallback(ShopWareOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			JSONObject jObj = JSON.parseObject(result);
			com.alibaba.fastjson.JSONArray couponArray = jObj.getJSONArray("shopCouponList");
			com.alibaba.fastjson.JSONArray couponArray2 = jObj.getJSONArray("globalCouponList");
			com.alibaba.fastjson.JSONObject shopWaresObj = jObj.getJSONObject("shopwares");
			com.alibaba.fastjson.JSONObject favorDispatchObj = jObj.getJSONObject("favorDispatch");
			Integer userBalance = jObj.getInteger("userBalance");
			// Without a userBalance key, the balance from an earlier response is kept and still
			// drives the gold card.
			if (userBalance != null)
				fragment.goldBalance = userBalance;
			com.alibaba.fastjson.JSONObject deliveryRegionObj = jObj.getJSONObject("shopDeliveryRegion");
			// shopInfo is set by ShopWareQueryCallback. Until that arrives, or when the flag is
			// null, the shop counts as "N". The gold card shows only for "Y" with a balance above
			// 0.
			String isSzb = fragment.shopInfo == null || fragment.shopInfo.getIsSupportZlb() == null ? "N" : fragment.shopInfo.getIsSupportZlb();
			if ("Y".equals(isSzb)) {
				if (fragment.goldBalance > 0)
					fragment.mCardViewGold.setVisibility(View.VISIBLE);
				else
					fragment.mCardViewGold.setVisibility(View.GONE);
			} else
				fragment.mCardViewGold.setVisibility(View.GONE);
			if (couponArray != null) {
				Gson gson1 = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				// The fastjson array is re-serialized so Gson can map it to a typed list. An empty
				// list hides the view just as a null result does.
				fragment.shopCoupons = gson1.fromJson(couponArray.toJSONString(), new TypeToken<List<Coupon>>() {
				}.getType());
				if (fragment.shopCoupons != null && fragment.shopCoupons.size() > 0) {
					fragment.shopwareInsert.setVisibility(View.VISIBLE);
				} else
					fragment.shopwareInsert.setVisibility(View.GONE);
			}
			if (couponArray2 != null) {
				Gson gson1 = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				fragment.globalCoupons = gson1.fromJson(couponArray2.toJSONString(), new TypeToken<List<Coupon>>() {
				}.getType());
				if (fragment.globalCoupons != null && fragment.globalCoupons.size() > 0) {
					fragment.mCardViewShopware.setVisibility(View.VISIBLE);
				} else
					fragment.mCardViewShopware.setVisibility(View.GONE);
			}
			if (shopWaresObj != null) {
				Gson gson1 = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				fragment.shopWares = gson1.fromJson(shopWaresObj.toJSONString(), ShopWares.class);
				fragment.shopWares.getAttrGroups();
			}
			if (favorDispatchObj != null) {
				// Only "A" and "B" are handled; any other value leaves dispatchWay and the three
				// fee layouts unchanged.
				if ("A".equals(favorDispatchObj.getString("recentDispatchWay"))) {
					fragment.loadDeliveryDay();
					fragment.mDeliveryMoneyLayout.setVisibility(View.VISIBLE);
					fragment.mDeliveryPriceLayout.setVisibility(View.VISIBLE);
					fragment.mOrderDeliverPriceLayout.setVisibility(View.VISIBLE);
					fragment.dispatchWay = "A";
				} else if ("B".equals(favorDispatchObj.getString("recentDispatchWay"))) {
					// 通过pickPlace Id加载对应的自取地址
					fragment.loadPickPlace(favorDispatchObj.getString("recentPickPlaceId"));
					// Pick-up hides all three delivery price rows, and deliveryFee is forced to 0
					// further down.
					fragment.mDeliveryMoneyLayout.setVisibility(View.GONE);
					fragment.mDeliveryPriceLayout.setVisibility(View.GONE);
					fragment.mOrderDeliverPriceLayout.setVisibility(View.GONE);
					fragment.dispatchWay = "B";
				}
			}
			if (deliveryRegionObj != null) {
				Gson gson1 = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				fragment.deliveryRegion = gson1.fromJson(deliveryRegionObj.toJSONString(),
						ShopDeliveryRegion.class);
				// The formatted strings serve only the label and the "0" checks; the stored
				// threshold and fee come from longValue().
				String orderPrice = com.bumptech.glide.load.AppUtil.format(fragment.deliveryRegion.getFreeOrderPrice(), 2).toString();
				String feePrice = com.bumptech.glide.load.AppUtil.format(fragment.deliveryRegion.getDeliveryMoney(), 2).toString();
				fragment.freeDeliveryThreshold = fragment.deliveryRegion.getFreeOrderPrice().longValue();
				fragment.deliveryFee = fragment.deliveryRegion.getDeliveryMoney().longValue();
				if ("A".equals(fragment.dispatchWay)) {
					// A fee of "0" drops the threshold from the label and zeroes deliveryFee.
					// Otherwise a threshold of "0" gives a plain label, and any other threshold is
					// written into it.
					if (!"0".equals(feePrice)) {
						if ("0".equals(orderPrice)) {
							fragment.mFreeOrderPrice.setText("配送费:");
						} else {
							fragment.mFreeOrderPrice.setText(
									"配送费" + "(单笔订单满" + orderPrice + "元免配送费):");
						}
					} else {
						fragment.mFreeOrderPrice.setText("配送费");
						fragment.deliveryFee = 0f;
					}
				} else if ("B".equals(fragment.dispatchWay)) {
					fragment.deliveryFee = 0f;
				}
				// Runs only after deliveryFee and freeDeliveryThreshold are final for this
				// response.
				fragment.refreshPriceView();
			} else {
				// With no delivery region, only this layout is hidden; deliveryFee and the prices
				// keep their earlier values.
				fragment.mDeliveryMoneyLayout.setVisibility(View.GONE);
			}
		}
	}

}
