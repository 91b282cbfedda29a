/*
 * A TextView that claims a touch only when the shared LinkTouchHandler has a pressed link span, so
 * touches outside links can reach parent views. It also reports that it has no focusable views.
 */
package com.valnovo.fujinfamily.view.linkBuilder;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkConsumableTextView extends TextView {
    public LinkConsumableTextView(Context context) {
        super(context);
    }

    public LinkConsumableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkConsumableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handling runs first, so the movement method can update the pressed span before
        // it is checked.
        super.onTouchEvent(event);
        MovementMethod method = getMovementMethod();
        if (method instanceof LinkTouchHandler) {
            LinkTouchHandler touchHandler = (LinkTouchHandler) method;
            return touchHandler.getPressedSpan() != null;
        }
        // Without a LinkTouchHandler, the touch is never reported as consumed, although the base
        // handler has run.
        return false;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }
}
