/*
 * ButterKnife Unbinder for UserComplaintsFragment. The constructor finds five views in the source
 * layout by id and assigns them to the fragment's fields, and it throws if any view is missing or
 * has the wrong type. unbind() sets those fields back to null so the fragment stops holding the
 * views.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class UserComplaintsFragment_ViewBinding implements Unbinder {
  private UserComplaintsFragment target;

  @UiThread
  public UserComplaintsFragment_ViewBinding(UserComplaintsFragment target, View source) {
    this.target = target;

    // The quoted field description appears in the exception message when the required view is
    // absent.
    target.mReiUploadImage = Utils.findRequiredViewAsType(source, R.id.rei_upload_image, "field 'mReiUploadImage'", RecyclerView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopNameTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentEt'", EditText.class);
    target.mDealResult = Utils.findRequiredViewAsType(source, R.id.deal_result, "field 'mDealResult'", TextView.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'mResultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserComplaintsFragment target = this.target;
    // A second unbind throws; the target reference is cleared first, so the binding holds no
    // fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReiUploadImage = null;
    target.shopNameTv = null;
    target.contentEt = null;
    target.mDealResult = null;
    target.mResultLayout = null;
  }
}
