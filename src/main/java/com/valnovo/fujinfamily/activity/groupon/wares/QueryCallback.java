package com.valnovo.fujinfamily.activity.groupon.wares;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * Takes the user's buy info for the ware (its stock groups with what the user already bought)
 * and then shows the ware and its attributes. Without stock groups in the reply the ware's own
 * groups are kept.
 */
class QueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final AddToCartFragment fragment;

    QueryCallback(AddToCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success || fragment.getActivity() == null) {
            return;
        }
        JSONObject json = JSON.parseObject(result);
        JSONArray stockArray = json.getJSONArray("attrGroups");
        if (stockArray != null && !stockArray.isEmpty()) {
            List<WaresStock> stocks = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(stockArray.toJSONString(),
                    new TypeToken<List<WaresStock>>() {}.getType());
            fragment.shopWare.setAttrGroups(stocks);
        }
        fragment.bindWareInfo();
        fragment.setupAttributes();
    }
}
