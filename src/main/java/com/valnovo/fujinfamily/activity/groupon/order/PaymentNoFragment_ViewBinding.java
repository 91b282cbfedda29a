/*
 * Assigns PaymentNoFragment's code-image and overlay fields from views found by id, and sets them
 * back to null on unbind.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class PaymentNoFragment_ViewBinding implements Unbinder {
  private PaymentNoFragment target;

  @UiThread
  public PaymentNoFragment_ViewBinding(PaymentNoFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not an ImageView.
    target.orderPaymentNo = Utils.findRequiredViewAsType(source, R.id.order_payment_no, "field 'orderPaymentNo'", ImageView.class);
    target.usedImg = Utils.findRequiredViewAsType(source, R.id.barcode_used_img, "field 'usedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentNoFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderPaymentNo = null;
    target.usedImg = null;
  }
}
