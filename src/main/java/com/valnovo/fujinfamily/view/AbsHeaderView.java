package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

/**
 * AbsHeaderView.
 *
 * Base of the mall list headers: fillView builds the header for its data and adds it to the
 * list.
 */
public abstract class AbsHeaderView<T> {

    protected Activity activity;
    protected LayoutInflater inflater;

    public AbsHeaderView(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /** Builds the header from data (which may be null or empty) and adds it to listView. */
    public void fillView(T data, ListView listView) {
        getView(data, listView);
    }

    /** Inflates the header, binds data and adds it to listView as a header view. */
    protected abstract void getView(T data, ListView listView);
}
