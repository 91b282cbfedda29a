package com.valnovo.fujinfamily.view.linkBuilder;

/**
 * ResetPressedRunnable.
 *
 * Clears the press state of a span and of {@link LinkTouchHandler} after a click or long press.
 */
class ResetPressedRunnable implements Runnable {

    private final PressableSpan span;

    ResetPressedRunnable(PressableSpan span) {
        this.span = span;
    }

    @Override
    public void run() {
        span.pressed = false;
        LinkTouchHandler.longPressing = false;
    }
}
