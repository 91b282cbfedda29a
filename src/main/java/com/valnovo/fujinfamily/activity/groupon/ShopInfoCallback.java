/*
 * Handles the shop information response. It stores the decoded shopInfo on the fragment and, when
 * that value is present, posts a task to the fragment's messageHandler that runs bindShopInfo and
 * removes the loading mask.
 */
package com.valnovo.fujinfamily.activity.groupon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.view.CustomMask;

class ShopInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
  final WaresSortFragment fragment;

  ShopInfoCallback(WaresSortFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void callback(boolean finish, String result, HttpJsonAsyncOptions httpOptions) {
    //返回信息后更新UI信息
    if (finish) {
      JSONObject jsonObject = JSON.parseObject(result);
      //店铺信息
      fragment.shopInfo = JSON.parseObject(jsonObject.getString("shopInfo"), ShopInfo.class);
      if (fragment.shopInfo != null) {
        //更新UI
        fragment.messageHandler.post(new Runnable() {
          @Override
          public void run() {
            WaresSortFragment.bindShopInfo(fragment);
            CustomMask loadingMask = fragment.loadingMask;
            if (loadingMask != null) {
              loadingMask.unmask();
            }
          }
        });
      }
    }
  }

}
