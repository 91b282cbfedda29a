package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * SetScrollableViewPager.
 *
 * ViewPager whose swiping can be switched off with {@link #setScrollable(boolean)}.
 */
public class SetScrollableViewPager extends ViewPager {

    private boolean scrollable = true;

    public SetScrollableViewPager(Context context) {
        super(context);
    }

    public SetScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
