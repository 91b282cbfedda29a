/*
 * ButterKnife binding for FragmentWorkflowFragment. The constructor looks up the required
 * workflow_list RecyclerView in the source view, and unbind clears it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class FragmentWorkflowFragment_ViewBinding implements Unbinder {
  private FragmentWorkflowFragment target;

  @UiThread
  public FragmentWorkflowFragment_ViewBinding(FragmentWorkflowFragment target, View source) {
    this.target = target;

    target.workflowList = Utils.findRequiredViewAsType(source, R.id.workflow_list, "field 'workflowList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWorkflowFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workflowList = null;
  }
}
