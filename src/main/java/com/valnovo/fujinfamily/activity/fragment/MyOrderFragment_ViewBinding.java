/*
 * ButterKnife binding for MyOrderFragment. The constructor finds the tab layout and the view pager
 * by id and assigns them to the fragment's fields. Lookup fails if a view is missing or has the
 * wrong type. unbind() nulls those fields and releases the fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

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
    // A second unbind() call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myorderTablayout = null;
    target.myorderViewpager = null;
  }
}
