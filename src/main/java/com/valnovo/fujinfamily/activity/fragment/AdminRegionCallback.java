package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.AdminRegion;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * Loads the province list and then builds the province popup.
 */
class AdminRegionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final InsertAddressFragment fragment;

	AdminRegionCallback(InsertAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		if(success){
			JSONObject resultjsonObject = JSON.parseObject(result);
			com.alibaba.fastjson.JSONArray jsonArray = resultjsonObject.getJSONArray( "regionList" );
			// A missing "regionList" or a failed request leaves provinces and the popup as they
			// were.
			if (jsonArray != null) {
				Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				List<AdminRegion> regions = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<AdminRegion>>() {}.getType());
				// provinces is assigned first, so the popup is built after the new list is in
				// place.
				this.fragment.provinces = regions;
				InsertAddressFragment.initProvincePopup(this.fragment);
			}
		}
	}
}
