/*
 * Connects the fragment's three bound view fields to views found by id under the given root, and
 * clears them again on unbind.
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

public class LibraryAllBookFragment_ViewBinding implements Unbinder {
  private LibraryAllBookFragment target;

  @UiThread
  public LibraryAllBookFragment_ViewBinding(LibraryAllBookFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type, naming the field in
    // its message.
    target.mAllCategory = Utils.findRequiredViewAsType(source, R.id.btnCategory, "field 'mAllCategory'", TextView.class);
    target.mSort = Utils.findRequiredViewAsType(source, R.id.btnSort, "field 'mSort'", TextView.class);
    target.mBookListView = Utils.findRequiredViewAsType(source, R.id.bookList, "field 'mBookListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryAllBookFragment target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllCategory = null;
    target.mSort = null;
    target.mBookListView = null;
  }
}
