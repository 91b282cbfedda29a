package com.valnovo.fujinfamily.view.flowLayout;

import android.view.View;

import java.util.List;

/**
 * TagAdapter.
 *
 * Supplies the tag views of a {@link TagFlowLayout}, one per data item.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** The view of tag position for item t. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
