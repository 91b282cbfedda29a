/*
 * Adds a header holding a HallFilterView to a list view and exposes that filter through
 * getFilterView. The data argument is ignored, and getFilterView returns null until getView has
 * bound the header.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.fujinfamily.R;

public class HeaderFilterView extends AbsHeaderView<Object> {

    @BindView(R.id.fake_filterView)
    HallFilterView fakeFilterView;

    public HeaderFilterView(Activity context) {
        super(context);
    }

    public HallFilterView getFilterView() {
        return fakeFilterView;
    }

    @Override
    protected void getView(Object hall, ListView listView) {
        View header = inflater.inflate(R.layout.header_filter_layout, listView, false);
        ButterKnife.bind(this, header);
        listView.addHeaderView(header);
    }
}
