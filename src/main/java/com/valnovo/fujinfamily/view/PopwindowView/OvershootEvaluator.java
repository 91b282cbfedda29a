package com.valnovo.fujinfamily.view.PopwindowView;

import android.animation.TypeEvaluator;

public class OvershootEvaluator implements TypeEvaluator {

	float tension = 0f;

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {

		float startFloat = (Float) startValue;
		float endFloat = (Float) endValue;
		// t / T cancels back to fraction, so any nonzero tension gives the same curve.
		float t = fraction * tension;
		float T = tension;

		// With u = fraction − 1 the result is start + (end − start)·(u²(2.70158u + 1.70158) + 1).
		// That gives 0 at fraction 0, about 1.08 at 0.7, and 1 at fraction 1.
		return (((t / T - 1) * 2.70158F + 1.70158F) * ((t / T - 1) * (t / T - 1)) + 1) * (endFloat - startFloat) + startFloat;

	}

}
