package com.valnovo.fujinfamily.util.animator;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Util.animator.ViewPagerTransformer: page transformers for ViewPager
 * (the rotating one is anim.ViewPagerTransformerRotation).
 */
public class ViewPagerTransformer {

    /**
     * Pages leaving or entering the centre shrink to 85% and fade to half opacity; the centred page
     * is at full size and opacity. position is the page's offset from the centre page: 0 is
     * centred, -1 one page to the left, 1 one page to the right.
     */
    public static class ViewPagerTransformerScaleAlpha implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(MIN_ALPHA);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else {
                float offset = 1 - Math.abs(position);
                float scale = MIN_SCALE + (1 - MIN_SCALE) * offset;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * offset);
            }
        }
    }
}
