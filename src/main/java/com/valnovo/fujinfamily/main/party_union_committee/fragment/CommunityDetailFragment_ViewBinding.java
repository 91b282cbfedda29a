/*
 * Binds CommunityDetailFragment's view fields from the inflated layout, and gives the poster image
 * a click that slides mFrame in or out; ButterKnife.bind locates this class by its name. The
 * constructor looks up each required view and assigns it to the fragment. unbind clears those
 * fields and the poster's click listener, and may run only once.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class CommunityDetailFragment_ViewBinding implements Unbinder {
  private CommunityDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View haiBaoView;

  @UiThread
  public CommunityDetailFragment_ViewBinding(final CommunityDetailFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.haibao_image, "field 'mHaiBao' and method 'onImageClick'");
    target.mHaiBao = Utils.castView(view, R.id.haibao_image, "field 'mHaiBao'", ImageView.class);
    haiBaoView = view;
    // ButterKnife's debouncing listener collapses rapid repeat clicks into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A hidden frame is made visible first, then slid from one frame-height down back to its
        // place over 400 ms.
        if (target.mFrame.getVisibility() == View.GONE) {
          target.mFrame.setVisibility(View.VISIBLE);
          ObjectAnimator shareAnimator = ObjectAnimator.ofFloat(target.mFrame, "translationY", target.mFrame.getHeight(), 0f);
          shareAnimator.setDuration(400);
          shareAnimator.start();
        } else {
          // A visible frame is slid down by its own height over 400 ms, then set GONE after the
          // same 400 ms delay so the slide is seen before it disappears.
          ObjectAnimator shareAnimator = ObjectAnimator.ofFloat(target.mFrame, "translationY", 0f, target.mFrame.getHeight());
          shareAnimator.setDuration(400);
          shareAnimator.start();
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              target.mFrame.setVisibility(View.GONE);
            }
          }, 400);
        }
      }
    });
    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.detail_imageview, "field 'mLogo'", ImageView.class);
    target.mCommunityName = Utils.findRequiredViewAsType(source, R.id.community_name, "field 'mCommunityName'", TextView.class);
    target.mCommunityer = Utils.findRequiredViewAsType(source, R.id.shezhang_name, "field 'mCommunityer'", TextView.class);
    target.mCommunityerPhone = Utils.findRequiredViewAsType(source, R.id.shezhang_phone, "field 'mCommunityerPhone'", TextView.class);
    target.mCommunityJianJie = Utils.findRequiredViewAsType(source, R.id.detail_jianjie, "field 'mCommunityJianJie'", TextView.class);
    target.mCommunityJiaRu = Utils.findRequiredViewAsType(source, R.id.detail_jiaru, "field 'mCommunityJiaRu'", TextView.class);
    target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHui'", ImageView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", FrameLayout.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailFragment target = this.target;
    // A second unbind throws, so callers must drop their reference after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHaiBao = null;
    target.mLogo = null;
    target.mCommunityName = null;
    target.mCommunityer = null;
    target.mCommunityerPhone = null;
    target.mCommunityJianJie = null;
    target.mCommunityJiaRu = null;
    target.mFanHui = null;
    target.mHeader = null;
    target.mFrame = null;

    // Removing the listener stops later clicks from reaching the fragment's now-null fields.
    haiBaoView.setOnClickListener(null);
    haiBaoView = null;
  }
}
