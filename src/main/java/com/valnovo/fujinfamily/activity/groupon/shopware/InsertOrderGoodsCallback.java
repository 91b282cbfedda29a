/*
 * Handles a group-goods reply for the order screen. The first GroupGoods read from the
 * "groupGoods" array is stored as the order fragment's goodsInfo, and then bindOrderView is
 * called. Dates are read with the same no-zone timestamp pattern used elsewhere. A failed request,
 * a missing array or an empty list leaves the fragment unchanged and the view unbound.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.GroupGoods;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InsertOrderGoodsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

	final InsertOrderFragment fragment;
	
	InsertOrderGoodsCallback(InsertOrderFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
		
		if(success){
			JSONObject goodsD = JSON.parseObject(response);
			JSONArray goodsArray = goodsD.getJSONArray("groupGoods");
			if(goodsArray!=null){
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
				List<GroupGoods> list = gson.fromJson(goodsArray.toJSONString(), new TypeToken<List<GroupGoods>>(){}.getType());
				if(list!=null && ! list.isEmpty()){
					fragment.goodsInfo = list.get(0);
					fragment.bindOrderView();
				}
			}
		}
	}

}
