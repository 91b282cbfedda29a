/*
 * Binds the toolbar and webView fields of an AboutStickyActivity to views found under the given
 * root, and fails at once through Utils if either id is absent or has the wrong type. unbind nulls
 * those fields and the target, so a second call throws IllegalStateException.
 */
package com.valnovo.fujinfamily.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class AboutStickyActivity_ViewBinding implements Unbinder {
  private AboutStickyActivity target;

  @UiThread
  public AboutStickyActivity_ViewBinding(AboutStickyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutStickyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
