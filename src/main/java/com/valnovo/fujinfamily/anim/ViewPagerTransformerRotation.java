/*
 * Tilts ViewPager pages around their bottom-centre point as they scroll, rotating up to 20 degrees
 * at one page width away and hiding pages farther off.
 */
package com.valnovo.fujinfamily.anim;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * Describe : 旋转
 *
 *
 */

public class ViewPagerTransformerRotation implements ViewPager.PageTransformer{

    @Override
    public void transformPage(View page, float position) {
        // Holds half the width, so the pivot set below is the horizontal centre.
        int pageWidth = page.getMeasuredWidth()/2;
        int pageHeight = page.getMeasuredHeight();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
            page.setVisibility(View.GONE);
        }else if (position <= 0) { // [-1,0]
            page.setPivotX(pageWidth);
            page.setPivotY(pageHeight);
            // At position -0.5 this gives -10 degrees, an anticlockwise tilt; the resets after it
            // undo the zero alpha and GONE set on pages that were off-screen.
            page.setRotation(20 * position);
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setVisibility(View.VISIBLE);
        } else if (position <= 1) { // (0,1]
            page.setPivotX(pageWidth);
            page.setPivotY(pageHeight);
            page.setRotation(20 * Math.abs(position));
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setVisibility(View.VISIBLE);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
            page.setVisibility(View.GONE);
        }
    }
}
