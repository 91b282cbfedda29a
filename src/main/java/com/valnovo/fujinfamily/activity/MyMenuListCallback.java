/*
 * Rebuilds MyMenuActivity's allMenus as a flat list of groups: each top-level menu that has
 * sub-menus is added, followed by those sub-menus. The adapter is then refreshed.
 * MyMenuSpanSizeLookup reads this same list by position.
 */
package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Menu;

import java.util.List;

/**
 * @ClassName: MyMenuListCallback
 */
class MyMenuListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final MyMenuActivity activity;

    MyMenuListCallback(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String httpOrJsonErrStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (result) {
            JSONObject jsonObject = JSON.parseObject(httpOrJsonErrStr);
            String menusJson = JSON.toJSONString(jsonObject.getJSONArray("menus"));
            List<Menu> menuList = JSON.parseArray(menusJson, Menu.class);
            // Cleared in place rather than replaced, so an adapter holding this list sees the new
            // contents.
            if (activity.allMenus != null && activity.allMenus.size() > 0) {
                activity.allMenus.clear();
            }
            if (menuList != null && menuList.size() > 0) {
                for (Menu menu : menuList) {
                    // Menus without sub-menus are dropped. For example, A with a1 and a2 plus B
                    // with none yields [A, a1, a2].
                    if (menu.getSubMenus() != null && menu.getSubMenus().size() > 0) {
                        activity.allMenus.add(menu);
                        activity.allMenus.addAll(menu.getSubMenus());
                    }
                }
            }
            // Runs even when no menus came back, so the adapter then shows the cleared, empty
            // list.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
