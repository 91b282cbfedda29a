/*
 * Connects HeaderRecommendView's four view fields to the views in an inflated layout and later
 * disconnects them. The constructor finds each id in source and assigns it with a type check,
 * failing if a view is absent or of another type; unbind sets every field back to null.
 */
package com.valnovo.fujinfamily.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class HeaderRecommendView_ViewBinding implements Unbinder {
  private HeaderRecommendView target;

  @UiThread
  public HeaderRecommendView_ViewBinding(HeaderRecommendView target, View source) {
    this.target = target;

    target.gvChannel = Utils.findRequiredViewAsType(source, R.id.gv_channel, "field 'gvChannel'", FixedGridView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTitle2'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
  }

  /**
   * Works once per binding: a second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    HeaderRecommendView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    target.gvChannel = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
    target.mTitleLayout = null;
  }
}
