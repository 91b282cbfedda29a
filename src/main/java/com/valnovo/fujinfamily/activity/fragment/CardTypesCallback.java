/*
 * Handles the response that carries card type descriptions for CardApplyDetailFragment. On success
 * it reads the "types" array and replaces the fragment's columnDescs with that array, parsed by
 * Gson into a TableColumnDesc list.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CardTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardTypesCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean isSuccess, String result,
                         HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Gson reads any dates in the payload using the yyyy-MM-dd'T'HH:mm:ss pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSON typesJs = jsonObject.getJSONArray("types");
            // When the key is absent, or the request fails, columnDescs keeps its earlier value.
            if (typesJs != null) {
                fragment.columnDescs = gson.fromJson(typesJs.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());
            }
        }
    }

}
