package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * LinerLayoutForListView.
 *
 * Vertical LinearLayout showing the rows of a list adapter, for lists inside a ScrollView.
 * The rows are (re)built from the adapter by {@link #bindLinearLayout()}.
 */
public class LinerLayoutForListView extends LinearLayout {

    private BaseAdapter adapter;

    public LinerLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinerLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /** Replaces the children with one view per adapter row. */
    public void bindLinearLayout() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, this);
            addView(row);
        }
    }
}
