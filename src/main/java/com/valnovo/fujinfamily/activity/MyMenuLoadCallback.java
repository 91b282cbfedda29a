/*
 * Replaces the contents of MyMenuActivity's menus list with every menu in the response's "menus"
 * array, without flattening or filtering, and refreshes the adapter.
 */
package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Menu;

import java.util.List;

/**
 * @ClassName: MyMenuLoadCallback
 */
class MyMenuLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final MyMenuActivity activity;

    MyMenuLoadCallback(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String httpOrJsonErrStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (result) {
            JSONObject jsonObject = JSON.parseObject(httpOrJsonErrStr);
            // The array is turned back into text so fastjson can bind it to a list of Menu
            // objects.
            String menusJson = JSON.toJSONString(jsonObject.getJSONArray("menus"));
            List<Menu> menuList = JSON.parseArray(menusJson, Menu.class);
            // Cleared in place, so the list the adapter holds is the one that gets refilled.
            if (activity.menus != null && activity.menus.size() > 0) {
                activity.menus.clear();
            }

            activity.menus.addAll(menuList);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
