/*
 * Fills ShopFragment's category list from the server reply. The grouponCategory array is read with
 * fastjson, turned back into JSON text and mapped to GrouponCategory objects by Gson, then shown
 * through a fresh GrouponCategoryAdapter.
 */
package com.valnovo.fujinfamily.activity.groupon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.GrouponCategoryAdapter;
import com.valnovo.fujinfamily.bean.GrouponCategory;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopCategoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopFragment fragment;

    ShopCategoryCallback(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonParam = JSON.parseObject(str_result);
            JSONArray jsonArray = jsonParam.getJSONArray("grouponCategory");
            // A failed request or a reply without grouponCategory leaves the current categories
            // and adapter untouched.
            if (jsonArray != null) {
                List<GrouponCategory> curCategories = (List) new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(jsonArray.toJSONString(), new TypeToken<List<GrouponCategory>>() {
                }.getType());
                // The list is cleared and refilled in place, so the fragment keeps the same list
                // object, and the new adapter is given that object.
                fragment.categories.clear();
                fragment.categories.addAll(curCategories);
                fragment.categoryLeftList.setAdapter(new GrouponCategoryAdapter(fragment.activity, fragment.categories));
            }
        }
    }
}
