/*
 * Binds the three views of a LibraryAllElebookFragment from its root view and clears them again on
 * unbind; the constructor fills the fields and unbind nulls the same fields, so the two lists must
 * be kept in step.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LibraryAllElebookFragment_ViewBinding implements Unbinder {
  private LibraryAllElebookFragment target;

  @UiThread
  public LibraryAllElebookFragment_ViewBinding(LibraryAllElebookFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not of the requested type.
    target.mAllCategory = Utils.findRequiredViewAsType(source, R.id.btnCategory, "field 'mAllCategory'", TextView.class);
    target.mSort = Utils.findRequiredViewAsType(source, R.id.btnSort, "field 'mSort'", TextView.class);
    target.mBookListView = Utils.findRequiredViewAsType(source, R.id.bookList, "field 'mBookListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryAllElebookFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllCategory = null;
    target.mSort = null;
    target.mBookListView = null;
  }
}
