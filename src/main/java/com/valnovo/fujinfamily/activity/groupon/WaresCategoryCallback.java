/*
 * Handles the shop's product category response for WaresSortFragment and picks the listing layout
 * from it. With at least one category, it prepends a synthetic 全部 entry, shows the category
 * column, hides the filter, good-comment sort and mode toggle, selects the first entry and uses
 * linear mode. With none, it does the reverse and uses grid mode. Afterwards it rebinds the shop
 * info if ShopInfoCallback has already stored it.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class WaresCategoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
  final WaresSortFragment fragment;

  WaresCategoryCallback(WaresSortFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void callback(boolean finish, String result, HttpJsonAsyncOptions httpOptions) {
    if (finish) {
      JSONObject jsonObject = JSON.parseObject(result);
      //获取分类列表
      JSONArray categories = jsonObject.getJSONArray("shopWaresCates");
      if (categories != null) {
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        java.lang.reflect.Type type = new TypeToken<List<WaresCategoryInfo>>() {
        }.getType();
        List<WaresCategoryInfo> waresCategoryInfoList = gson.fromJson(categories.toJSONString(), type);
        if (waresCategoryInfoList != null && waresCategoryInfoList.size() >= 1) {
          //大于等于一个分类，需要显示分类，并隐藏另外三个选项
          WaresCategoryInfo waresCategoryInfo = new WaresCategoryInfo();
          // The synthetic entry sits at index 0 ahead of the server list, so 3 server categories
          // yield 4 entries. Entry 0 is selected and its category number is copied to
          // fragment.categoryNo.
          waresCategoryInfo.setCategoryNo("");
          waresCategoryInfo.setCategoryName("全部");
          fragment.categories.add(waresCategoryInfo);
          fragment.categories.addAll(waresCategoryInfoList);
          //显示单品分类选项
          fragment.mShopSortLeft.setVisibility(View.VISIBLE);
          //其他三个选项不显示
          fragment.grouponWaresFilter.setVisibility(View.GONE);
          fragment.grouponWaresSortGoodComment.setVisibility(View.GONE);
          fragment.mListMode.setVisibility(View.GONE);
          //默认选第一个，更新UI
          fragment.categories.get(0).setSelected(true);
          fragment.categoryAdapter.setNewData(fragment.categories);
          fragment.categoryNo = fragment.categories.get(0).getCategoryNo();
          //默认为列表的Linear模式
          fragment.showLinearMode();
          // The mode icon is set to the linear image to match showLinearMode, even though the
          // toggle is hidden.
          fragment.mListMode.setImageResource(R.drawable.shop_linear_mode);
        } else if (waresCategoryInfoList != null && waresCategoryInfoList.size() == 0) {
          //无分类,需要显示另外三个选项，并隐藏分类
          fragment.categories.addAll(waresCategoryInfoList);
          //隐藏单品分类选项
          fragment.mShopSortLeft.setVisibility(View.GONE);
          //显示其他三个选项
          fragment.grouponWaresFilter.setVisibility(View.VISIBLE);
          fragment.grouponWaresSortGoodComment.setVisibility(View.VISIBLE);
          fragment.mListMode.setVisibility(View.VISIBLE);
          //默认为列表的网格模式
          fragment.showGridMode();
        }

      }

      //刷新UI

      if (fragment.shopInfo != null) {
        // This runs whether or not categories were found, so a category reply that arrives after
        // the shop info still rebinds the shop views.
        WaresSortFragment.bindShopInfo(fragment);
      }
    }

  }
}
