/*
 * Loads the ware shown on the order screen. On success it stores the parsed ware and its shop info
 * on the fragment and asks it to render them. On failure it shows a long toast through
 * MainActivity.instance and reports the ware id and query URL as an error.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.SystemUtil;

class ShopWareQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final ShopWareOrderFragment fragment;
	final String shopWareId;

	ShopWareQueryCallback(ShopWareOrderFragment fragment, String shopWareId) {
		this.fragment = fragment;
		this.shopWareId = shopWareId;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			JSONObject jObj = JSON.parseObject(result);
			JSONObject shopWaresObj = jObj.getJSONObject("shopWares");
			fragment.shopWares = JSON.parseObject(JSON.toJSONString(shopWaresObj),
					ShopWares.class);
			// shopInfo is read later by ShopWareOrderCallback to decide whether the gold card can
			// show.
			fragment.shopInfo = fragment.shopWares.getShopInfo();
			ShopWareOrderFragment.showShopWares(fragment);

		} else {
			Toast.makeText(MainActivity.instance, "商品信息异常，请重新打开页面重试！", Toast.LENGTH_LONG).show();
			SystemUtil.reportErrorInfo("商品查询异常，商品ID:" + shopWareId + "  接口：" + Urls.queryShopWaresById.getValue());
		}
	}

}
