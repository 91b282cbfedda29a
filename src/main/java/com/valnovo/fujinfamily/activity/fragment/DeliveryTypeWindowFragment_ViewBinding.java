/*
 * Connects the fragment's eight view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. The constructor fills every field at once, and unbind nulls the
 * same fields and can run only once per binding.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class DeliveryTypeWindowFragment_ViewBinding implements Unbinder {
  private DeliveryTypeWindowFragment target;

  @UiThread
  public DeliveryTypeWindowFragment_ViewBinding(DeliveryTypeWindowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.circlesListViewLeft, "field 'mLeftView'", ListView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.circlesListViewRight, "field 'mRightView'", ListView.class);
    target.mTypeA = Utils.findRequiredViewAsType(source, R.id.type_a, "field 'mTypeA'", TextView.class);
    target.mTypeB = Utils.findRequiredViewAsType(source, R.id.type_b, "field 'mTypeB'", TextView.class);
    target.mLayoutA = Utils.findRequiredViewAsType(source, R.id.layout_a, "field 'mLayoutA'", LinearLayout.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryTypeWindowFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mRecyclerview = null;
    target.mLeftView = null;
    target.mRightView = null;
    target.mTypeA = null;
    target.mTypeB = null;
    target.mLayoutA = null;
    target.mSaveBtn = null;
  }
}
