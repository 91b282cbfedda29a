/*
 * ButterKnife binding for ShopCouponActivityFragment. The constructor finds the coupon
 * RecyclerView by id in the root view and stores it in the fragment, throwing if it is absent or
 * of another type. unbind nulls that field and drops the target; a second call throws
 * IllegalStateException.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class ShopCouponActivityFragment_ViewBinding implements Unbinder {
  private ShopCouponActivityFragment target;

  @UiThread
  public ShopCouponActivityFragment_ViewBinding(ShopCouponActivityFragment target, View source) {
    this.target = target;

    target.couponRecyclerview = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerview, "field 'couponRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCouponActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRecyclerview = null;
  }
}
