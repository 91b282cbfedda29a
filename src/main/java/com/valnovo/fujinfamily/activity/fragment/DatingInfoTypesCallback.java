/*
 * Loads the selectable type list for DatingInfoEditFragment from a server reply and feeds the same
 * type names to both wheel pickers.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DatingInfoTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final DatingInfoEditFragment fragment;
	DatingInfoTypesCallback(DatingInfoEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			JSONObject jobj = JSON.parseObject(result);
			// Gson needs this pattern to read date fields written as date and time joined by T,
			// without a zone.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
			JSONArray array = jobj.getJSONArray("types");
			// A missing or empty types array keeps the previous list, names and adapters.
			if (array != null && array.size() > 0) {
				fragment.typeList = (List) gson.fromJson(array.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
				}.getType());

				// typeNames[i] mirrors typeList[i], so a wheel index maps straight back to its
				// TableColumnDesc.
				fragment.typeNames = new String[fragment.typeList.size()];
				for (int i = 0; i < fragment.typeList.size(); i++) {
					fragment.typeNames[i] = ((TableColumnDesc) fragment.typeList.get(i)).getValueDesc();
				}
				// Each wheel gets its own adapter over the same array, so both offer every type.
				fragment.firstWheel.setViewAdapter(
						new ArrayWheelAdapter<String>(fragment.getActivity(), fragment.typeNames));
				fragment.secondWheel.setViewAdapter(
						new ArrayWheelAdapter<String>(fragment.getActivity(), fragment.typeNames));

			}
		}
	}
}
