/*
 * Holds one cell of the gesture grid: its hit rectangle, its centre, its cell number and the
 * ImageView that shows it. The line-drawing view reads the bounds and centre during touch
 * handling, and setState both records the state string and swaps the view's background.
 */
package com.valnovo.fujinfamily.view.gesture;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.ImageView;

import com.valnovo.fujinfamily.R;

public class GesturePoint {
    private int left, right, top, bottom;
    private int centerX, centerY;
    private ImageView view;
    private int number;
    private String state;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    GesturePoint(ImageView view, int number, int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // The centre is the integer midpoint of the bounds; e.g. left 30 and right 150 give
        // centreX 90.
        this.centerX = (left + right) / 2;
        this.centerY = (top + bottom) / 2;
        this.view = view;
        this.number = number;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getNumber() {
        return number;
    }

    public String getState() {
        return state;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /**
     * "selected" and "error" each pick their own drawable; any other value, including null or
     * "normal", falls back to the plain drawable.
     */
    public void setState(String state) {
        this.state = state;
        if ("selected".equals(this.state)) {
            view.setBackgroundResource(R.drawable.gesture_passowrd_filled);
        } else if ("error".equals(this.state)) {
            view.setBackgroundResource(R.drawable.gesture_password_error);
        } else {
            view.setBackgroundResource(R.drawable.gesture_password);
        }
    }
}
