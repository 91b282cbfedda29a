/*
 * Connects LibraryPersonInfoFragment's view fields to the views of an inflated layout, and
 * releases them again. The constructor looks up every view by id in source and assigns it to the
 * matching field of target. unbind detaches target and nulls those same fields, and may be called
 * only once per binding.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

public class LibraryPersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private LibraryPersonInfoFragment target;

  @UiThread
  public LibraryPersonInfoFragment_ViewBinding(LibraryPersonInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the quoted field name goes into that error message. A layout change that drops an
    // id therefore fails here at bind time instead of later.
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.onemorebtn, "field 'mMoreBtn'", TextView.class);
    target.mLookDate = Utils.findRequiredViewAsType(source, R.id.lookdate, "field 'mLookDate'", TextView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.bookname, "field 'mBookName'", TextView.class);
    target.mRecordLinear = Utils.findRequiredViewAsType(source, R.id.jierecordname, "field 'mRecordLinear'", LinearLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.zanwudata, "field 'mNoData'", TextView.class);
    target.mMoreHisBtn = Utils.findRequiredViewAsType(source, R.id.morehisbtn, "field 'mMoreHisBtn'", TextView.class);
    target.mLookDateHis = Utils.findRequiredViewAsType(source, R.id.lookdatehis, "field 'mLookDateHis'", TextView.class);
    target.mBookNameHis = Utils.findRequiredViewAsType(source, R.id.booknamehis, "field 'mBookNameHis'", TextView.class);
    target.mBookTypeHis = Utils.findRequiredViewAsType(source, R.id.jietypehis, "field 'mBookTypeHis'", TextView.class);
    target.mYingDateHis = Utils.findRequiredViewAsType(source, R.id.yingdatehis, "field 'mYingDateHis'", TextView.class);
    target.mShiDateHis = Utils.findRequiredViewAsType(source, R.id.shidatehis, "field 'mShiDateHis'", TextView.class);
    target.mYuTianHis = Utils.findRequiredViewAsType(source, R.id.yutianshu, "field 'mYuTianHis'", TextView.class);
    target.mRecordHisLinear = Utils.findRequiredViewAsType(source, R.id.jiehislinear, "field 'mRecordHisLinear'", LinearLayout.class);
    target.mNoDataHis = Utils.findRequiredViewAsType(source, R.id.zanwudatahis, "field 'mNoDataHis'", TextView.class);
    target.mNoDataNow = Utils.findRequiredViewAsType(source, R.id.zanwudatanow, "field 'mNoDataNow'", TextView.class);
    target.mNoDataYu = Utils.findRequiredViewAsType(source, R.id.zanwudatayu, "field 'mNoDataYu'", TextView.class);
    target.mNowListView = Utils.findRequiredViewAsType(source, R.id.nowtushulistview, "field 'mNowListView'", ListViewForScrollView.class);
    target.mYuYueListView = Utils.findRequiredViewAsType(source, R.id.yuyuetushulistview, "field 'mYuYueListView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryPersonInfoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops the fragment's references to views of the layout that was bound.
    target.mMoreBtn = null;
    target.mLookDate = null;
    target.mBookName = null;
    target.mRecordLinear = null;
    target.mNoData = null;
    target.mMoreHisBtn = null;
    target.mLookDateHis = null;
    target.mBookNameHis = null;
    target.mBookTypeHis = null;
    target.mYingDateHis = null;
    target.mShiDateHis = null;
    target.mYuTianHis = null;
    target.mRecordHisLinear = null;
    target.mNoDataHis = null;
    target.mNoDataNow = null;
    target.mNoDataYu = null;
    target.mNowListView = null;
    target.mYuYueListView = null;
  }
}
