/*
 * Assigns CommunityFragment's grid and announcement-link views from the inflated layout, throwing
 * if either id is missing or mistyped, and clears them on unbind.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mChengliCommunity = Utils.findRequiredViewAsType(source, R.id.chenglicommunity, "field 'mChengliCommunity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // Unbinding twice throws; CommunityFragment.onDestroyView nulls its unbinder after the first
    // call to avoid that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mChengliCommunity = null;
  }
}
