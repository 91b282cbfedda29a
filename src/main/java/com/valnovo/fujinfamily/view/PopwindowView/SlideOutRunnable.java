package com.valnovo.fujinfamily.view.PopwindowView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides a view 600 px down over 200 ms, then hides it.
 */
class SlideOutRunnable implements Runnable {

	final View view;

	SlideOutRunnable(final MoreWindow mcw, final View view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Made visible first so that an already hidden view still shows the slide.
		view.setVisibility(View.VISIBLE);
		ValueAnimator slide = ObjectAnimator.ofFloat(view, "translationY", 0, 600);
		slide.setDuration(200);
		OvershootEvaluator ove = new OvershootEvaluator();
		ove.tension = 100;
		slide.setEvaluator(ove);
		slide.start();
		slide.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Hidden at the end so the view stays out of sight at its shifted position.
				view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
}
