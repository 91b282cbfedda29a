/*
 * Connects PagerItemFragment's contributeSwipe and recyclerview fields to the views with ids
 * contribute_swipe and recyclerview inside a root view. On unbind it nulls both fields, which is
 * what the fragment's null checks in its response callback detect.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class PagerItemFragment_ViewBinding implements Unbinder {
  private PagerItemFragment target;

  @UiThread
  public PagerItemFragment_ViewBinding(PagerItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or is of a different type.
    target.contributeSwipe = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'contributeSwipe'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerItemFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contributeSwipe = null;
    target.recyclerview = null;
  }
}
