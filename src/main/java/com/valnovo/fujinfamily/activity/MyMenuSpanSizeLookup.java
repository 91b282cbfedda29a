/*
 * Makes level-2 menus in allMenus span four grid columns, while every other menu takes one.
 */
package com.valnovo.fujinfamily.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valnovo.fujinfamily.bean.Menu;

/**
 * @ClassName: MyMenuSpanSizeLookup
 */
class MyMenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final MyMenuActivity activity;

    MyMenuSpanSizeLookup(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // Indexes allMenus directly, so grid positions must match that list's order.
        return activity.allMenus.get(position).getLevel() == 2 ? 4 : 1;
    }
}
