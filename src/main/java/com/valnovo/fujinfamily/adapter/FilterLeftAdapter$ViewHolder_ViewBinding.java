/*
 * Looks up the title text view and root layout of a FilterLeftAdapter row by id and stores them
 * into the holder's fields; unbind clears them again.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class FilterLeftAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FilterLeftAdapter.ViewHolder target;

    @UiThread
    public FilterLeftAdapter$ViewHolder_ViewBinding(FilterLeftAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
        // different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterLeftAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llRootView = null;
    }
}
