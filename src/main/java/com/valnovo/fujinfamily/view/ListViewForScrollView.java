package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListViewForScrollView.
 *
 * ListView placed inside a ScrollView: it measures all its rows instead of scrolling itself.
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as tall as all its rows need, so a surrounding ScrollView does the scrolling
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
