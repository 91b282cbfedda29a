/*
 * Wires HeaderOperationView's gvOperation field to the gv_operation FixedGridView in its inflated
 * header; unbind nulls that field.
 */
package com.valnovo.fujinfamily.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class HeaderOperationView_ViewBinding implements Unbinder {
    private HeaderOperationView target;

    @UiThread
    public HeaderOperationView_ViewBinding(HeaderOperationView target, View source) {
        this.target = target;

        target.gvOperation = Utils.findRequiredViewAsType(source, R.id.gv_operation, "field 'gvOperation'", FixedGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderOperationView target = this.target;
        // The target is cleared before the field, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvOperation = null;
    }
}
