/*
 * Inflates the divider layout and adds it as a list header, with no bound views and no click
 * handling.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.valnovo.fujinfamily.R;

public class HeaderDividerView extends AbsHeaderView<String> {

    public HeaderDividerView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String title, ListView listView) {
        View view = inflater.inflate(R.layout.header_divider_layout, listView, false);
        listView.addHeaderView(view);
    }
}
