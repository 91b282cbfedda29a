/*
 * Binds MyOrderFragment's tab layout and view pager fields to the views with ids myorder_tablayout
 * and myorder_viewpager, and sets both back to null on unbind. Each lookup throws if its view is
 * missing or of the wrong type.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.google.android.material.tabs.TabLayout;

public class MyOrderFragment_ViewBinding implements Unbinder {
    private MyOrderFragment target;

    @UiThread
    public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
        this.target = target;

        target.myorderTablayout = Utils.findRequiredViewAsType(source, R.id.myorder_tablayout, "field 'myorderTablayout'", TabLayout.class);
        target.myorderViewpager = Utils.findRequiredViewAsType(source, R.id.myorder_viewpager, "field 'myorderViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later unbind call throws
        // IllegalStateException.
        this.target = null;

        target.myorderTablayout = null;
        target.myorderViewpager = null;
    }
}
