/*
 * Builds a three-by-three pad of cell images sized from the screen width, and pairs it with a
 * line-drawing view that shares the same GesturePoint list. Cell bounds are computed the same way
 * in the constructor and in onLayout, so touch hit-testing lines up with the images.
 * setParentContainer adds the line view first and this group after it. Error display and password
 * changes are passed on to the line view.
 */
package com.valnovo.fujinfamily.view.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class GesturePointPasswordView extends ViewGroup {
    private Context context;
    private List<GesturePoint> points;
    private GesturePointPasswordDrawLine drawLine;
    private int cellSize;
    private int[] screenSize;
    private int pointBackground;

    public GesturePointPasswordView(Context context, Boolean verifying, String password, int pointBackground, GesturePointPasswordDrawLine.PasswordListener listener) {
        super(context);
        screenSize = AppUtil.getScreenSize(context);
        this.context = context;
        // Each cell is a third of the screen width; e.g. 1080 pixels gives 360.
        cellSize = 1 * screenSize[0] / 3;
        points = new ArrayList<>();
        ImageView image = null;
        this.pointBackground = pointBackground;

        for (int i = 0; i < 9; ++i) {
            image = new ImageView(this.context);
            image.setBackgroundResource(this.pointBackground);
            addView(image);
            int row = i / 3;
            int col = i % 3;
            // Each cell is inset by a sixth of its size on every side; with cellSize 360, the
            // first cell spans 60 to 300 on both axes, with its centre at 180. Cells are numbered
            // 1 to 9.
            points.add(new GesturePoint(image, i + 1, row * cellSize + cellSize / 6, col * cellSize + cellSize / 6, (row + 1) * cellSize - cellSize / 6, (col + 1) * cellSize - cellSize / 6));
        }
        drawLine = new GesturePointPasswordDrawLine(context, points, password, verifying, listener);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenSize[0], screenSize[0]);
        setLayoutParams(lp);
        drawLine.setLayoutParams(lp);
    }

    public void showErrorAndReset(long delayMilliSeconds) {
        drawLine.showErrorAndReset(delayMilliSeconds);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // These bounds must match those given to GesturePoint in the constructor, since
        // hit-testing uses the stored values, not the positions of the laid-out images.
        for (int i = 0; i < 9; ++i) {
            int row = i / 3;
            int col = i % 3;
            int l = row * cellSize + cellSize / 6;
            int t = col * cellSize + cellSize / 6;
            int r = (row + 1) * cellSize - cellSize / 6;
            int b = (col + 1) * cellSize - cellSize / 6;
            getChildAt(i).layout(l, t, r, b);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < 9; ++i) {
            // Each child gets the parent's measure specs unchanged; onLayout then sets its real
            // bounds.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setParentContainer(ViewGroup parent) {
        // The line view is added first, so this group and its cell images are drawn above the
        // lines.
        parent.addView(drawLine);
        parent.addView(this);
    }

    public void setPassword(String password) {
        drawLine.setPassword(password);
    }
}
