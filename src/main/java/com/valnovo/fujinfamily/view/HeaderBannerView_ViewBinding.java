/*
 * Binds HeaderBannerView's three annotated fields by looking up each id in the inflated source
 * view; a missing or wrongly typed view makes the lookup throw.
 */
package com.valnovo.fujinfamily.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class HeaderBannerView_ViewBinding implements Unbinder {
  private HeaderBannerView target;

  @UiThread
  public HeaderBannerView_ViewBinding(HeaderBannerView target, View source) {
    this.target = target;

    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", SetScrollableViewPager.class);
    target.llIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
  }

  /**
   * Nulls target on the first call, so a second unbind throws. Clearing the fields stops the
   * banner from holding the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HeaderBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBanner = null;
    target.llIndexContainer = null;
    target.rlBanner = null;
  }
}
