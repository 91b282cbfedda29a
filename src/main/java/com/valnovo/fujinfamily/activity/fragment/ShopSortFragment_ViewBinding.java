package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

/**
 * Looks up this fragment's views by id and assigns them to its fields, and attaches its click handlers.
 */
public class ShopSortFragment_ViewBinding implements Unbinder {
  private ShopSortFragment target;

  private View view_category_layout;

  @UiThread
  public ShopSortFragment_ViewBinding(final ShopSortFragment target, View source) {
    this.target = target;

    View view;
    target.mShopSortLeft = Utils.findRequiredViewAsType(source, R.id.shop_sort_left, "field 'mShopSortLeft'", RecyclerView.class);
    target.mShopSortRight = Utils.findRequiredViewAsType(source, R.id.shop_sort_right, "field 'mShopSortRight'", RecyclerView.class);
    target.mCTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'mCTitle'", TextView.class);
    target.mCategoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'mCategoryLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.category_layout, "method 'categoryClick'");
    view_category_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopSortLeft = null;
    target.mShopSortRight = null;
    target.mCTitle = null;
    target.mCategoryLayout = null;
    view_category_layout.setOnClickListener(null);
    view_category_layout = null;
  }
}
