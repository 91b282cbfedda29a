/*
 * A movement method that turns touches on PressableSpan ranges into press, click and long-press
 * actions. ACTION_DOWN finds the span under the finger, marks it pressed, selects its range and
 * posts a long-press check 500 ms later. Moving off the span cancels the press, ACTION_UP clicks a
 * span that is still pressed, and other actions such as cancel clear the press. One shared
 * instance from getInstance serves every TextView that uses it.
 */
package com.valnovo.fujinfamily.view.linkBuilder;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchHandler extends LinkMovementMethod {
    private static LinkTouchHandler instance;
    /**
     * A static flag read by the long-press runnable; a move off the span or any other action
     * clears it.
     */
    public static boolean longPressing;
    /**
     * The span under the current touch, or null; shared by every TextView that uses the instance.
     */
    private PressableSpan pressedSpan;
    private Handler longPressHandler;
    private Runnable longPressRunnable;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchHandler();
        }
        return instance;
    }

    public PressableSpan getPressedSpan() {
        return pressedSpan;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Drops any long-press check left from an earlier press before a new one is posted.
            if (longPressHandler != null) {
                longPressHandler.removeCallbacks(longPressRunnable);
            }
            pressedSpan = findSpanAt(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.pressed = true;
                longPressing = true;
                longPressHandler = new Handler();
                longPressRunnable = new Runnable() {
                    public void run() {
                        // The long press fires only if the press is still active; a move off the
                        // span or an ACTION_UP leaves pressedSpan null, so nothing happens.
                        if (longPressing && pressedSpan != null) {
                            if (widget.isHapticFeedbackEnabled()) {
                                widget.setHapticFeedbackEnabled(true);
                            }
                            widget.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            pressedSpan.onLongPress(widget);

                            // After a long press the span is released, so the following ACTION_UP
                            // finds no pressed span and does not also click.
                            pressedSpan.pressed = false;
                            pressedSpan = null;
                            Selection.removeSelection(buffer);
                        }
                    }
                };
                longPressHandler.postDelayed(longPressRunnable, 500);
                // Highlights the span's range through the text selection while it is pressed.
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            PressableSpan touchedSpan = findSpanAt(widget, buffer, event);
            // Leaving the span during a move cancels the press and any pending long press; a move
            // within the span changes nothing.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.pressed = false;
                pressedSpan = null;
                longPressing = false;
                Selection.removeSelection(buffer);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (pressedSpan != null) {
                pressedSpan.onClick(widget);
                pressedSpan.pressed = false;
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Other actions, such as cancel, go to LinkMovementMethod only when a span was
            // pressed.
            if (pressedSpan != null) {
                pressedSpan.pressed = false;
                longPressing = false;
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Every action is reported as handled; LinkConsumableTextView decides on its own whether
        // to consume the touch.
        return true;
    }

    /**
     * Converts the touch into a text offset: subtracts the total padding, adds the scroll, then
     * asks the layout for the line and the horizontal offset.
     */
    private PressableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Take into account paddings, scrolls etc.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Ignore touches at or past the end of the line
        int lineEnd = layout.getLineEnd(line);
        // The offset at a line's end, or the one before it, counts as no span; e.g. a line ending
        // at 10 rejects offsets 9 and 10.
        if (off == lineEnd || off == --lineEnd) {
            return null;
        }

        PressableSpan[] spans = buffer.getSpans(off, off, PressableSpan.class);
        if (spans.length > 0) {
            // When several spans cover the offset, the first one returned is used.
            return spans[0];
        }

        return null;
    }
}
