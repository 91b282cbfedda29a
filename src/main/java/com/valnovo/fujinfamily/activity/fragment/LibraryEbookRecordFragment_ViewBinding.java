/*
 * Fills the list and swipe-refresh fields of a LibraryEbookRecordFragment from its root view, and
 * unbind nulls them again; the fragment keeps the returned Unbinder and calls unbind in onDestroy.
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

public class LibraryEbookRecordFragment_ViewBinding implements Unbinder {
  private LibraryEbookRecordFragment target;

  @UiThread
  public LibraryEbookRecordFragment_ViewBinding(LibraryEbookRecordFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent or its view is not of the requested type.
    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryEbookRecordFragment target = this.target;
    // Unbinding twice throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
