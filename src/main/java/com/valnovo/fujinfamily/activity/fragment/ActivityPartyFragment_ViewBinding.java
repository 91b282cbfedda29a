/*
 * Binds ActivityPartyFragment's view fields to views found by id in the given root. A missing view
 * or one of the wrong type fails with a message that names the field. Clicks on the sign-up view
 * reach the fragment's onClick through a debouncing listener. unbind clears every field and that
 * listener, and it can run only once.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.ImageFlow;

public class ActivityPartyFragment_ViewBinding implements Unbinder {
  private ActivityPartyFragment target;

  /**
   * Kept so that unbind can detach the click listener from the sign-up view.
   */
  private View viewNowSignUp;

  @UiThread
  public ActivityPartyFragment_ViewBinding(final ActivityPartyFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'mTitle'", TextView.class);
    target.mPlace = Utils.findRequiredViewAsType(source, R.id.detail_place, "field 'mPlace'", TextView.class);
    target.mPeopleCount = Utils.findRequiredViewAsType(source, R.id.detail_count, "field 'mPeopleCount'", TextView.class);
    target.mSignUpDate = Utils.findRequiredViewAsType(source, R.id.detail_signupdate, "field 'mSignUpDate'", TextView.class);
    target.mActivityDate = Utils.findRequiredViewAsType(source, R.id.detail_activitydate, "field 'mActivityDate'", TextView.class);
    target.mZiXunPlace = Utils.findRequiredViewAsType(source, R.id.detail_zixunplace, "field 'mZiXunPlace'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.now_sign_up, "field 'mSignUp' and method 'onClick'");
    target.mSignUp = Utils.castView(view, R.id.now_sign_up, "field 'mSignUp'", TextView.class);
    viewNowSignUp = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot
    // start two sign-up actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImageFlow = Utils.findRequiredViewAsType(source, R.id.topAdvView, "field 'mImageFlow'", ImageFlow.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImage'", ImageView.class);
    target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHui'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPartyFragment target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPlace = null;
    target.mPeopleCount = null;
    target.mSignUpDate = null;
    target.mActivityDate = null;
    target.mZiXunPlace = null;
    target.mWebView = null;
    target.mSignUp = null;
    target.mImageFlow = null;
    target.mImage = null;
    target.mFanHui = null;

    viewNowSignUp.setOnClickListener(null);
    viewNowSignUp = null;
  }
}
