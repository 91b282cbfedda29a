/*
 * Adds a chosen menu to MyMenuActivity's menus while it holds fewer than seven entries, and
 * returns whether the add happened. Otherwise a toast states the limit.
 */
package com.valnovo.fujinfamily.activity;

import android.widget.Toast;

import com.valnovo.fujinfamily.adapter.AllMenuAdapter;
import com.valnovo.fujinfamily.bean.Menu;

/**
 * @ClassName: MyMenuSelectListener
 */
class MyMenuSelectListener implements AllMenuAdapter.OnMenuSelectListener {

    private final MyMenuActivity activity;

    MyMenuSelectListener(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuSelected(Menu menu) {
        // A size of 6 still accepts, reaching 7. At 7, or when the list is null, the toast shows
        // instead.
        if (activity.menus != null && activity.menus.size() < 7) {
            try {
                activity.menus.add(menu);
                return true;
            } catch (Exception e) {
                // An exception from add is only printed, and the method then falls through to
                // return false.
                e.printStackTrace();
            }
        } else
            Toast.makeText(activity, "选中的模块不能超过7个", Toast.LENGTH_SHORT).show();
        // Returns false when nothing was added.
        return false;
    }
}
