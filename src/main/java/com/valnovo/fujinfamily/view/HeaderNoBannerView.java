/*
 * Adds the static header_no_banner_layout as a list header; the string argument is ignored and no
 * views are bound.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.valnovo.fujinfamily.R;

public class HeaderNoBannerView extends AbsHeaderView<String> {

    public HeaderNoBannerView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(String s, ListView listView) {
        View header = inflater.inflate(R.layout.header_no_banner_layout, listView, false);
        listView.addHeaderView(header);
    }

}
