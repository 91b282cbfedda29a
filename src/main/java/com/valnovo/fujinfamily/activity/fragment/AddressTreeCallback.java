/*
 * Handles the reply to an address-tree request made for InsertAddressFragment. Only a successful
 * reply is read: its body is parsed with fastjson and the "addrsTree" array is taken out. When
 * that array exists, it is turned back into JSON text and converted by Gson into a list of
 * DeliveryAddressInfo, with dates read in the yyyy-MM-dd'T'HH:mm:ss form.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DeliveryAddressInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressTreeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final InsertAddressFragment fragment;

    AddressTreeCallback(InsertAddressFragment insertaddressfragment) {
        fragment = insertaddressfragment;
    }

    @Override
    public void callback(boolean ifSuccess, String response, HttpJsonAsyncOptions hjaoptions) {
        if (ifSuccess) {
            JSONObject obj = JSON.parseObject(response);
            JSONArray arr = obj.getJSONArray("addrsTree");
            // A reply without the array is left alone.
            if (arr != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                List infos = (List)gson.fromJson(arr.toJSONString(), new TypeToken<List<DeliveryAddressInfo>>(){}.getType());
                int index = InsertAddressFragment.DEFAULT_INDEX;
            }
        }
    }
}
