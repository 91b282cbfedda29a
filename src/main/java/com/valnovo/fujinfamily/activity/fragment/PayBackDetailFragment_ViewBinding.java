package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

/**
 * Looks up this fragment's views by id and assigns them to its fields.
 */
public class PayBackDetailFragment_ViewBinding implements Unbinder {
  private PayBackDetailFragment target;

  @UiThread
  public PayBackDetailFragment_ViewBinding(PayBackDetailFragment target, View source) {
    this.target = target;

    target.mBackType = Utils.findRequiredViewAsType(source, R.id.pay_back_type, "field 'mBackType'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.pay_back_status, "field 'mStatus'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.pay_back_desc, "field 'mDesc'", TextView.class);
    target.mApplyTime = Utils.findRequiredViewAsType(source, R.id.pay_back_apply_time, "field 'mApplyTime'", TextView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.pay_back_img_layout, "field 'mImgLayout'", LinearLayout.class);
    target.mPayBackImg = Utils.findRequiredViewAsType(source, R.id.pay_back_img_list, "field 'mPayBackImg'", RecyclerView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.pay_back_cancel, "field 'mCancelBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBackDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackType = null;
    target.mStatus = null;
    target.mDesc = null;
    target.mApplyTime = null;
    target.mImgLayout = null;
    target.mPayBackImg = null;
    target.mCancelBtn = null;
  }
}
