/*
 * Assigns OrderRefundFragment's list and refresh-layout fields from views found by id in a source
 * view, and sets them back to null on unbind.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class OrderRefundFragment_ViewBinding implements Unbinder {
  private OrderRefundFragment target;

  @UiThread
  public OrderRefundFragment_ViewBinding(OrderRefundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if the id is missing or the view has another
    // type.
    target.refundList = Utils.findRequiredViewAsType(source, R.id.refund_list, "field 'refundList'", RecyclerView.class);
    target.mRefundSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refund_swipeRefreshLayout, "field 'mRefundSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundFragment target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundList = null;
    target.mRefundSwipeRefreshLayout = null;
  }
}
