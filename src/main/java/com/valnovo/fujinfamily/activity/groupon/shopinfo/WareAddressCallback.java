/*
 * Prefills the order form's delivery address. On success it converts the "datas" array into
 * UserAddress objects and passes only the first to fillAddress. A failed call, a missing array or
 * an empty list leaves the address fields untouched.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WareAddressCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopWareOrderFragment wareOrderFragment;

    WareAddressCallback(ShopWareOrderFragment wareOrderFragment) {
        this.wareOrderFragment = wareOrderFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            JSONArray jsonArray = resultObj.getJSONArray("datas");
            if (jsonArray != null) {
                List<UserAddress> addresses = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(jsonArray.toJSONString(),
                        new TypeToken<List<UserAddress>>() {
                        }.getType());
                if (addresses != null && addresses.size() > 0) {
                    // Only index 0 is used: with three addresses, the form gets the first one in
                    // the order the server sent.
                    wareOrderFragment.fillAddress(addresses.get(0));
                }
            }
        }
    }
}
