/*
 * Refreshes the groupon category list from a server response. On success the shared list is
 * emptied, refilled with the parsed categories and given an all-categories entry at the top, and
 * then the adapter is told to redraw. A failed request leaves the list and adapter unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.GrouponCategoryAdapter;
import com.valnovo.fujinfamily.bean.GrouponCategory;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class TuanCategoryLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * The same list object the adapter displays; this callback changes it in place.
     */
    private final List list;
    private final GrouponCategoryAdapter adapter;

    /**
     * The fragment argument is not stored.
     */
    TuanCategoryLoadCallback(TuanFragment fragment, List list, GrouponCategoryAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions asyncOptions) {
        if (isSuccess) {
            JSONObject myJson = JSON.parseObject(result);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray categoryjarr = myJson.getJSONArray("categorys");
            list.clear();
            List<GrouponCategory> categorys = null;
            if (categoryjarr != null) {
                categorys = gson.fromJson(categoryjarr.toJSONString(),
                        new TypeToken<List<GrouponCategory>>() {
                        }.getType());
                list.addAll(categorys);
            }
            // The entry is added even when the response has no categorys array. For example, three
            // categories give four rows with this one at position 0, and none give a single row.
            GrouponCategory categoryTem = new GrouponCategory();
            categoryTem.setCategoryName("全部分類");
            list.add(0, categoryTem);
            adapter.notifyDataSetChanged();
        }
    }
}
