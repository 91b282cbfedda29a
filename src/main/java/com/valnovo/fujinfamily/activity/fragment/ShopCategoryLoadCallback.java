/*
 * Fills the left category list of the shop sort fragment from an infos array. The categories are
 * parsed with Gson and appended. The first one is selected and drives the channel title and the
 * subcategory load. A fixed "0000" entry is appended last, before the adapter gets the whole list.
 * A failed request or a missing array changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class ShopCategoryLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final ShopSortFragment fragment;

    ShopCategoryLoadCallback(ShopSortFragment shopSortFragment) {
        this.fragment = shopSortFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONArray array = JSON.parseObject(result).getJSONArray("infos");
            if (array != null) {
                // addAll appends, so any categories already in the list stay ahead of the new
                // ones.
                this.fragment.categories.addAll((Collection) CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(), new TypeToken<List<WaresCategoryInfo>>() {
                }.getType()));
                if (this.fragment.categories != null && this.fragment.categories.size() > 0) {
                    this.fragment.categories.get(0).setSelected(true);
                    this.fragment.selectedCategory = this.fragment.categories.get(0);
                    this.fragment.selectedCategoryNo = this.fragment.categories.get(0).getCategoryNo();
                    String categoryName = this.fragment.categories.get(0).getCategoryName();
                    // A null or empty name hides the channel entry. Otherwise the entry is shown
                    // and its title is built around the name.
                    if (categoryName == null || "".equals(categoryName)) {
                        this.fragment.mCategoryLayout.setVisibility(View.GONE);
                    } else {
                        this.fragment.mCategoryLayout.setVisibility(View.VISIBLE);
                        this.fragment.mCTitle.setText("进入" + categoryName + "频道" + "  >");
                    }
                    this.fragment.loadSubCategories(this.fragment.categories.get(0).getCategoryNo());
                }
                // The extra entry is added after the selection step, so it is not the one selected
                // here. It is added even when infos is an empty array.
                this.fragment.categories.add(new WaresCategoryInfo("0000", "全部", "0", "1", "N"));
                this.fragment.leftAdapter.setNewData(this.fragment.categories);
            }
        }
    }
}
