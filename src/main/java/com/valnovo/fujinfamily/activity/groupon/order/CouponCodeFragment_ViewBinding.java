/*
 * Binds the fragment's refresh layout field to the view with id order_refresh_layout and clears it
 * again on unbind. ButterKnife.bind in the fragment returns this object as its Unbinder. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class CouponCodeFragment_ViewBinding implements Unbinder {
    private CouponCodeFragment target;

    @UiThread
    public CouponCodeFragment_ViewBinding(CouponCodeFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a SwipeRefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
    }
}
