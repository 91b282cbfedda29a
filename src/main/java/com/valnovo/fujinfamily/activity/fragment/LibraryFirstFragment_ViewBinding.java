/*
 * Looks up each of the eleven views by id in the given root view and assigns it, cast to its
 * declared type, to the matching field of the fragment. findRequiredViewAsType fails with an
 * exception naming the field if a view is missing or has the wrong type. unbind nulls the same
 * eleven fields, and it may run only once per binding.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

public class LibraryFirstFragment_ViewBinding implements Unbinder {
  private LibraryFirstFragment target;

  /**
   * Runs when LibraryFirstFragment calls ButterKnife.bind with its root view. Every field is
   * assigned before the constructor returns.
   */
  @UiThread
  public LibraryFirstFragment_ViewBinding(LibraryFirstFragment target, View source) {
    this.target = target;

    target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHui'", ImageView.class);
    target.mPeopleTxt = Utils.findRequiredViewAsType(source, R.id.peopletxt, "field 'mPeopleTxt'", ImageView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.editTxt, "field 'mSearchBar'", TextView.class);
    target.mImageFlow = Utils.findRequiredViewAsType(source, R.id.imageflow, "field 'mImageFlow'", ImageFlow.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListViewForScrollView.class);
    target.mAllBook = Utils.findRequiredViewAsType(source, R.id.alltxt, "field 'mAllBook'", TextView.class);
    target.mAllEleBook = Utils.findRequiredViewAsType(source, R.id.moretxt, "field 'mAllEleBook'", TextView.class);
    target.mEbookName = Utils.findRequiredViewAsType(source, R.id.ebookname, "field 'mEbookName'", TextView.class);
    target.mEbookCount = Utils.findRequiredViewAsType(source, R.id.ebookcount, "field 'mEbookCount'", TextView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.layout_relative, "field 'mRelative'", RelativeLayout.class);
    target.mEbookLinear = Utils.findRequiredViewAsType(source, R.id.ebookitem, "field 'mEbookLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryFirstFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.mFanHui = null;
    target.mPeopleTxt = null;
    target.mSearchBar = null;
    target.mImageFlow = null;
    target.mListView = null;
    target.mAllBook = null;
    target.mAllEleBook = null;
    target.mEbookName = null;
    target.mEbookCount = null;
    target.mRelative = null;
    target.mEbookLinear = null;
  }
}
