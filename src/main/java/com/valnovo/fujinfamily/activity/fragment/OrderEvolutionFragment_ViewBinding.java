/*
 * Connects OrderEvolutionFragment's evolutionList field to the view with id order_evolution_list
 * inside a given root, and clears it again on unbind.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class OrderEvolutionFragment_ViewBinding implements Unbinder {
  private OrderEvolutionFragment target;

  @UiThread
  public OrderEvolutionFragment_ViewBinding(OrderEvolutionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
    target.evolutionList = Utils.findRequiredViewAsType(source, R.id.order_evolution_list, "field 'evolutionList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvolutionFragment target = this.target;
    // A second unbind call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evolutionList = null;
  }
}
