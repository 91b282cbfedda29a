/*
 * Rebuilds MyMenuFragment's flat menu list from the "menus" array of a successful response, then
 * tells the adapter to redraw. Each top-level menu that has sub-menus is added, followed by its
 * sub-menus. Menus without children are dropped.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Menu;

import java.util.List;

 class MenuLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MyMenuFragment fragment;
    MenuLoadCallback(MyMenuFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean isSuccess, String result,
                         HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSON menus = jsonObject.getJSONArray("menus");
            List<Menu> ms = JSON.parseArray(JSON.toJSONString(menus), Menu.class);
            // The list is cleared before it is refilled, so a repeated load does not append
            // duplicates. If the response holds no menus, the list ends up empty.
            if (fragment.menus != null && fragment.menus.size() > 0) {
                fragment.menus.clear();
            }
            if (ms != null && ms.size() > 0) {
                for (Menu m : ms) {
                    if (m.getSubMenus() != null && m.getSubMenus().size() > 0) { // 有子节点
                        fragment.menus.add(m);
                        fragment.menus.addAll(m.getSubMenus());
                    }
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
