/*
 * Wires HeaderHallView to its inflated header by storing the up_marquee_view view in its
 * upMarqueeView field; unbind clears that field again.
 */
package com.valnovo.fujinfamily.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class HeaderHallView_ViewBinding implements Unbinder {
    private HeaderHallView target;

    @UiThread
    public HeaderHallView_ViewBinding(HeaderHallView target, View source) {
        this.target = target;

        target.upMarqueeView = Utils.findRequiredViewAsType(source, R.id.up_marquee_view, "field 'upMarqueeView'", UPMarqueeView.class);
        // The lookup requires rl_banner to be present in the layout as a LinearLayout; the found
        // view is kept only in this local.
        LinearLayout rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderHallView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.upMarqueeView = null;
    }
}
