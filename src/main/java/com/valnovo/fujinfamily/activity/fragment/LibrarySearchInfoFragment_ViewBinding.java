/*
 * Wires a LibrarySearchInfoFragment to its layout: the constructor finds six views in source by id
 * and stores each in a field of the fragment, and unbind later sets those fields back to null.
 * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws when the id is
 * absent or the view has a different type, so the layout must hold all six.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class LibrarySearchInfoFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null so that a later call can tell the bindings are gone.
   */
  private LibrarySearchInfoFragment target;

  @UiThread
  public LibrarySearchInfoFragment_ViewBinding(LibrarySearchInfoFragment target, View source) {
    this.target = target;

    target.mBookView = Utils.findRequiredViewAsType(source, R.id.bookView, "field 'mBookView'", TextView.class);
    target.mEbookView = Utils.findRequiredViewAsType(source, R.id.ebookView, "field 'mEbookView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_viewpager, "field 'mViewPager'", ViewPager.class);
    target.seachbar = Utils.findRequiredViewAsType(source, R.id.searchedit, "field 'seachbar'", EditText.class);
    target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fanhui, "field 'mFanHui'", ImageView.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.sousuotxt, "field 'mSearchBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibrarySearchInfoFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookView = null;
    target.mEbookView = null;
    target.mViewPager = null;
    target.seachbar = null;
    target.mFanHui = null;
    target.mSearchBtn = null;
  }
}
