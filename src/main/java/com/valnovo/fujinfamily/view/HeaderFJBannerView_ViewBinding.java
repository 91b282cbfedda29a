/*
 * Wires HeaderFJBannerView to its inflated header. The constructor finds the marquee by id and
 * stores it in the target's field, and unbind clears that field.
 */
package com.valnovo.fujinfamily.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class HeaderFJBannerView_ViewBinding implements Unbinder {
    private HeaderFJBannerView target;

    @UiThread
    public HeaderFJBannerView_ViewBinding(HeaderFJBannerView target, View source) {
        this.target = target;

        target.upMarqueeView = Utils.findRequiredViewAsType(source, R.id.up_marquee_view, "field 'upMarqueeView'", UPMarqueeView.class);
        // This lookup requires rl_banner to exist as a LinearLayout in the header layout; the
        // result stays in this local only.
        LinearLayout rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderFJBannerView target = this.target;
        // Clearing target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.upMarqueeView = null;
    }
}
