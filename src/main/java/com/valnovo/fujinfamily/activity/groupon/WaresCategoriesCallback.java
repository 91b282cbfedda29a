/*
 * Builds WaresFragment's top-level category list from the infos array of the server reply, decoded
 * through fastjson and Gson into WaresCategoryInfo objects, and shows it in the left category
 * list.
 */
package com.valnovo.fujinfamily.activity.groupon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.adapter.WaresCategoryAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WaresCategoriesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WaresFragment fragment;

    WaresCategoriesCallback(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonParam = JSON.parseObject(str_result);
            JSONArray jsonArray = jsonParam.getJSONArray("infos");
            // A failed request or a missing infos array keeps the current list and adapter.
            if (jsonArray != null) {
                List<WaresCategoryInfo> categorys = (List) new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(jsonArray.toJSONString(), new TypeToken<List<WaresCategoryInfo>>() {
                }.getType());
                fragment.categoryList.clear();
                // A synthetic 全部 entry always goes first, so list position 0 is that entry and
                // server categories start at 1: three categories from the server give a list of
                // four. WaresCategoryItemClickListener reads these same positions.
                fragment.categoryList.add(new WaresCategoryInfo("0000", "全部", "0", "1", "N"));
                fragment.categoryList.addAll(categorys);
                // If the adapter cannot be built or set with fragment.activity, it is built again
                // with MainActivity.instance.
                try {
                    WaresCategoryAdapter adapter = new WaresCategoryAdapter(fragment.activity, fragment.categoryList);
                    fragment.leftCategoryList.setAdapter(adapter);
                } catch (Exception e) {
                    WaresCategoryAdapter adapter2 = new WaresCategoryAdapter(MainActivity.instance, fragment.categoryList);
                    fragment.leftCategoryList.setAdapter(adapter2);
                }
            }
        }
    }
}
