package com.valnovo.fujinfamily.view.linkBuilder;

import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * PressableSpan.
 *
 * Clickable span that also knows long presses and whether it is pressed right now (set by
 * {@link LinkTouchHandler}, used to draw the pressed background).
 */
public abstract class PressableSpan extends ClickableSpan {

    /** True while a finger is down on the span. */
    public boolean pressed;

    /** Called when the span is held down (500 ms). */
    public abstract void onLongPress(View widget);

    /** Ends the press state shortly after the click. */
    @Override
    public void onClick(View widget) {
        new Handler().postDelayed(new ResetPressedRunnable(this), 500);
    }
}
