/*
 * Binds and clears the WebView field of AlipayWebViewFragment. The constructor looks up
 * R.id.alipay_web in the given view and fails if it is absent or not a WebView; unbind nulls the
 * field.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class AlipayWebViewFragment_ViewBinding implements Unbinder {
  private AlipayWebViewFragment target;

  @UiThread
  public AlipayWebViewFragment_ViewBinding(AlipayWebViewFragment target, View source) {
    this.target = target;

    target.alipayWeb = Utils.findRequiredViewAsType(source, R.id.alipay_web, "field 'alipayWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayWebViewFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alipayWeb = null;
  }
}
