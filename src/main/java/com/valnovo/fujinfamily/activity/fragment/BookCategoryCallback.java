/*
 * On success, refills the shared category list from the bkCategoryList array of the JSON response,
 * puts an all-books entry first and asks the adapter to redraw. The list is changed in place, so
 * anything holding the same list reference sees the new contents.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.librarybean.BkCategory;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BookCategoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final List categories;
    final LibraryAllBookFragment.CategoryAdapter adapter;

    BookCategoryCallback(LibraryAllBookFragment allBookFragment, List list, LibraryAllBookFragment.CategoryAdapter adapter) {
        this.categories = list;
        this.adapter = adapter;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        if (isSuccess) {
            JSONObject json = JSON.parseObject(result);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON categorieList = (JSON) json.getJSONArray("bkCategoryList");
            // The list is cleared before the null check, so a response without the array leaves
            // only the all-books entry.
            this.categories.clear();
            if (categorieList != null) {
                List<BkCategory> categories1 = gson.fromJson(categorieList.toJSONString(), new TypeToken<List<BkCategory>>() {}.getType());
                this.categories.addAll(categories1);
            }
            // The label reads "all books". It is inserted at index 0 after parsing, so it stays
            // first whatever order the server sends.
            BkCategory category = new BkCategory(null, "全部圖書", null, null);
            this.categories.add(0, category);
            this.adapter.notifyDataSetChanged();
        }
    }
}
