/*
 * Looks up the swipe layout and recycler view in PersonAddressFragment's root view and assigns
 * them to its fields; unbind nulls them again. PersonAddressFragment.setupListeners creates this
 * binding, and onDestroyView releases it. Both views are required, so a layout lacking either id
 * makes binding throw. unbind may run only once.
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

public class PersonAddressFragment_ViewBinding implements Unbinder {
  private PersonAddressFragment target;

  @UiThread
  public PersonAddressFragment_ViewBinding(PersonAddressFragment personAddressFragment,
      View source) {
    this.target = personAddressFragment;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    personAddressFragment.mSwipe = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    personAddressFragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAddressFragment personAddressFragment = this.target;
    // target is cleared below, so calling unbind twice throws here.
    if (personAddressFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    personAddressFragment.mSwipe = null;
    personAddressFragment.mRecyclerView = null;
  }
}
