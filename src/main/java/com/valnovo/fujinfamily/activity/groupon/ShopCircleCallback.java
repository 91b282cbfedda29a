/*
 * Fills ShopFragment's business-circle list from the circles array of the server reply. It decodes
 * the array with fastjson and Gson, the same way as the category reply, and shows it in the left
 * circle list through a new BusinessCircleAdapter.
 */
package com.valnovo.fujinfamily.activity.groupon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.adapter.BusinessCircleAdapter;
import com.valnovo.fujinfamily.bean.BusinessCircle;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopCircleCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopFragment fragment;

    ShopCircleCallback(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonParam = JSON.parseObject(str_result);
            JSONArray jsonArray = jsonParam.getJSONArray("circles");
            // Nothing changes on a failed request or when circles is absent.
            if (jsonArray != null) {
                List<BusinessCircle> curCircles = (List) new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(jsonArray.toJSONString(), new TypeToken<List<BusinessCircle>>() {
                }.getType());
                fragment.circles.clear();
                fragment.circles.addAll(curCircles);
                // If building or setting the adapter with fragment.activity throws, both steps are
                // repeated with MainActivity.instance as the context, using the same refilled
                // list.
                try {
                    fragment.circleLeftList.setAdapter(new BusinessCircleAdapter(fragment.activity, fragment.circles));
                } catch (Exception e) {
                    fragment.circleLeftList.setAdapter(new BusinessCircleAdapter(MainActivity.instance, fragment.circles));
                }
            }
        }
    }
}
