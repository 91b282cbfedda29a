/*
 * Wires HeaderFilterView's fakeFilterView to the fake_filterView view inside its inflated header;
 * unbind sets that field back to null.
 */
package com.valnovo.fujinfamily.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class HeaderFilterView_ViewBinding implements Unbinder {
    private HeaderFilterView target;

    @UiThread
    public HeaderFilterView_ViewBinding(HeaderFilterView target, View source) {
        this.target = target;

        target.fakeFilterView = Utils.findRequiredViewAsType(source, R.id.fake_filterView, "field 'fakeFilterView'", HallFilterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderFilterView target = this.target;
        // The target is nulled before the field is cleared, so a second unbind throws instead of
        // silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeFilterView = null;
    }
}
