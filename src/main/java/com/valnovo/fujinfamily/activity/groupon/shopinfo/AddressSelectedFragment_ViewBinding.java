/*
 * ButterKnife binding for AddressSelectedFragment. The constructor finds the RecyclerView and the
 * SwipeRefreshLayout by id in the root view and stores them in the fragment, throwing if either is
 * absent or of another type. unbind nulls both fields and drops the target; a second call throws
 * IllegalStateException.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class AddressSelectedFragment_ViewBinding implements Unbinder {
  private AddressSelectedFragment target;

  @UiThread
  public AddressSelectedFragment_ViewBinding(AddressSelectedFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.contributeSwipe = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'contributeSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.contributeSwipe = null;
  }
}
