/*
 * Refills a shared category list from the "bkCategoryList" reply and tells the adapter to redraw.
 * The list is cleared, then receives the parsed BkCategory entries, and a fixed all-categories
 * entry is put at index 0. A missing or empty array therefore leaves exactly one item. A failed
 * request leaves the list untouched.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.librarybean.BkCategory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BkCategoryLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
        final List categoryList;
        final LibraryAllElebookFragment.CategoryAdapter adapter;

	BkCategoryLoadCallback(LibraryAllElebookFragment fragment,
                              List categoryList, LibraryAllElebookFragment.CategoryAdapter adapter) {
        this.categoryList = categoryList;
        this.adapter = adapter;
	}

	@Override
	public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
		if (ar) {
			JSONObject jsonObj = JSON.parseObject(result);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
			JSON bkCategoryJsonList = jsonObj.getJSONArray("bkCategoryList");

			categoryList.clear();
			if (bkCategoryJsonList != null) {
				List<BkCategory> bkCategories = gson.fromJson(bkCategoryJsonList.toJSONString(),
						new TypeToken<List<BkCategory>>() {
						}.getType());

				categoryList.addAll(bkCategories);

			}
			BkCategory bkCategory = new BkCategory("null", "全部类别", null, null);
			// Inserting after addAll keeps this entry first, whatever order the server uses.
			categoryList.add(0, bkCategory);
			adapter.notifyDataSetChanged();
		}

	}
}
