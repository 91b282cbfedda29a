package com.valnovo.fujinfamily.view.PopwindowView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides a view up 600 px into place over 300 ms using the overshoot curve.
 */
class SlideInRunnable implements Runnable {

	final View view;

	SlideInRunnable( final MoreWindow mcw, final View view) {
		this.view = view;
	}

	@Override
	public void run() {
		// show() hid the view, so it becomes visible only when its delayed slide begins.
		view.setVisibility(View.VISIBLE);
		ValueAnimator slide = ObjectAnimator.ofFloat(view, "translationY", 600, 0);
		slide.setDuration(300);
		OvershootEvaluator ove = new OvershootEvaluator();
		ove.tension = 150;
		slide.setEvaluator(ove);
		slide.start();
	}
}
