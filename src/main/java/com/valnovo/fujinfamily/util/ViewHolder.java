package com.valnovo.fujinfamily.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Util.ViewHolder: the list-adapter helper that keeps, in the row view's
 * tag, the child views already looked up by id, so a recycled row does not search its tree again.
 */
public class ViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** The holder kept in the row's tag, created on first use. */
    public static ViewHolder get(View view) {
        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            return (ViewHolder) tag;
        }
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    public static ViewHolder from(View view) {
        return get(view);
    }

    public static ViewHolder of(View view) {
        return get(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View child = views.get(id);
        if (child == null) {
            child = itemView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }

    public <T extends View> T findView(int id) {
        return getView(id);
    }
}
