package com.valnovo.fujinfamily.pubModel.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.uploadimgview.UploadPicture;

/**
 * The ButterKnife binding of WebPageFragment, written in the form of the generated ones:
 * binds the upload view, progress bar, web view and background of pub_h5web_page_view. All four
 * views are required.
 */
public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;

  @UiThread
  public WebPageFragment_ViewBinding(WebPageFragment target, View source) {
    this.target = target;

    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.insert_upload_imageview, "field 'mUploadImage'", UploadPicture.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingView'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mWebBackground = Utils.findRequiredViewAsType(source, R.id.web_background, "field 'mWebBackground'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadImage = null;
    target.mLoadingView = null;
    target.mWebView = null;
    target.mWebBackground = null;
  }
}
