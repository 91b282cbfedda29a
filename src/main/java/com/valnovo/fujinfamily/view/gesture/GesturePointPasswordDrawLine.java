/*
 * Draws the lines of a nine-point gesture pad into an off-screen bitmap and turns finger movement
 * into a digit string of the visited cells. ACTION_DOWN selects the first cell. Each move replays
 * the committed segments, then adds a segment when the finger enters an unselected cell, or else
 * draws a rubber-band line to the finger. ACTION_UP hands the string to the listener to verify or
 * store. With a positive delay, showErrorAndReset repaints the pattern in red and locks touch; a
 * posted ResetRunnable later clears the sequence, segments and cell states and unlocks. The points
 * list is shared with the view group that lays out the cell images.
 */
package com.valnovo.fujinfamily.view.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GesturePointPasswordDrawLine extends View {
    private Context context;
    private List<GesturePoint> points;
    /**
     * Committed segments between cell centres, replayed by redraw on every move.
     */
    private List<Pair<GesturePoint, GesturePoint>> segments;
    /**
     * The last cell added to the pattern; the origin of the next segment and of the rubber-band
     * line.
     */
    private GesturePoint current;
    private int lastX, lastY;
    private Paint paint;
    /**
     * A square off-screen bitmap that all lines are drawn into; onDraw only copies it to the
     * screen.
     */
    private Bitmap buffer;
    private Canvas canvas;
    private String password;
    private StringBuilder sequence;// 存储当前绘制的图案密码
    /**
     * Set by showErrorAndReset when its delay is positive, and cleared only at the end of
     * ResetRunnable.
     */
    private boolean locked = false;// 控制触摸事件是否响应
    private int[] screenSize;
    /**
     * When true, ACTION_UP compares the sequence with password; when false, it reports the
     * sequence as a new pattern.
     */
    private boolean verifying;
    private PasswordListener listener;
    /**
     * Maps an ordered "low,high" pair of cell numbers to the cell that lies between them, so a
     * jump across a cell also selects the skipped cell.
     */
    private Map<String, GesturePoint> neighbors;

    public GesturePointPasswordDrawLine(Context context, List<GesturePoint> points, String password, boolean verifying, PasswordListener listener) {
        super(context);
        screenSize = AppUtil.getScreenSize(context);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is in raw pixels.
        paint.setStrokeWidth(40);
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.normal_theme));
        // Both sides use the screen width, matching the square layout the owning view gives the
        // pad.
        buffer = Bitmap.createBitmap(screenSize[0], screenSize[0], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(buffer);
        this.context = context;
        this.points = points;
        this.segments = new ArrayList<>();
        this.password = password;
        this.verifying = verifying;
        this.listener = listener;
        this.sequence = new StringBuilder();
        this.neighbors = new HashMap<>();
        // This must run after points is assigned, because getPointById searches that list. Each
        // key puts the smaller number first, matching the key built in onTouchEvent; e.g. "1,9"
        // yields cell 5.
        this.neighbors.put("1,3", getPointById(2));
        this.neighbors.put("1,7", getPointById(4));
        this.neighbors.put("1,9", getPointById(5));
        this.neighbors.put("2,8", getPointById(5));
        this.neighbors.put("3,7", getPointById(5));
        this.neighbors.put("3,9", getPointById(6));
        this.neighbors.put("4,6", getPointById(5));
        this.neighbors.put("7,9", getPointById(8));
    }

    /**
     * Clears the bitmap and replays every committed segment in the current paint colour; the
     * caller must invalidate for the change to show.
     */
    private void redraw() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Iterator<Pair<GesturePoint, GesturePoint>> iterator = segments.iterator();
        while (iterator.hasNext()) {
            Pair<GesturePoint, GesturePoint> segment = iterator.next();
            canvas.drawLine(segment.first.getCenterX(), segment.first.getCenterY(), segment.second.getCenterX(), segment.second.getCenterY(), paint);
        }
    }

    /**
     * With a positive delay, locks touch, marks a lone start cell as error when no segment exists,
     * and redraws every segment and its end cells in red. The reset is posted for any delay, so a
     * zero or negative delay clears the pad without showing an error.
     */
    public void showErrorAndReset(long delayMilliSeconds) {
        if (delayMilliSeconds > 0) {
            locked = true;
            if (segments != null && segments.size() == 0) {
                if (current != null) {
                    current.setState("error");
                }
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The paint stays red until the next accepted touch event, which sets the theme colour
            // back.
            paint.setColor(context.getResources().getColor(R.color.red));
            Iterator<Pair<GesturePoint, GesturePoint>> iterator = segments.iterator();
            while (iterator.hasNext()) {
                Pair<GesturePoint, GesturePoint> segment = iterator.next();
                segment.first.setState("error");
                segment.second.setState("error");
                canvas.drawLine(segment.first.getCenterX(), segment.first.getCenterY(), segment.second.getCenterX(), segment.second.getCenterY(), paint);
            }
            invalidate();
        }
        // Handler() binds to the looper of the calling thread, so this must be called on a thread
        // that has one.
        new Handler().postDelayed(new ResetRunnable(), delayMilliSeconds);
    }

    /**
     * Linear search by cell number; returns null when no cell has that number.
     */
    public GesturePoint getPointById(int id) {
        Iterator<GesturePoint> iterator = points.iterator();
        while (iterator.hasNext()) {
            GesturePoint point = iterator.next();
            if (point.getNumber() == id) {
                return point;
            }
        }
        return null;
    }

    /**
     * The inequalities are strict, so a touch exactly on a cell edge hits nothing; the first cell
     * in list order whose box holds the point wins.
     */
    public GesturePoint getPointAt(int x, int y) {
        Iterator<GesturePoint> iterator = points.iterator();
        while (iterator.hasNext()) {
            GesturePoint point = iterator.next();
            if (x > point.getLeft() && x < point.getRight() &&
                    y > point.getTop() && y < point.getBottom()) {
                return point;
            }
        }
        return null;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(buffer, 0, 0, paint);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While locked, the touch is rejected; a rejected ACTION_DOWN means the rest of that
        // gesture is not delivered here.
        if (locked) {
            return false;
        }
        // Restores the colour that showErrorAndReset may have left red.
        paint.setColor(context.getResources().getColor(R.color.normal_theme));

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: { // 按下
                lastX = (int) motionEvent.getX();
                lastY = (int) motionEvent.getY();
                // A press outside every cell leaves current null, and the first cell entered
                // during a move then becomes the start.
                current = getPointAt(lastX, lastY);
                if (current != null) {
                    current.setState("selected");
                    sequence.append(current.getNumber());
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: { // 移动
                // Replaying the committed segments erases the last rubber-band line before a new
                // one is drawn.
                redraw();
                lastX = (int) motionEvent.getX();
                lastY = (int) motionEvent.getY();
                GesturePoint target = getPointAt(lastX, lastY);
                if (current != null || target != null) {
                    if (current == null) {
                        current = target;
                        current.setState("selected");
                        sequence.append(current.getNumber());
                    }
                    // A segment is added only when the finger is on a cell other than current that
                    // is not already selected; otherwise the else branch draws a line from current
                    // to the finger.
                    if (target != null && !current.equals(target) && "selected" != target.getState()) {
                        canvas.drawLine(current.getCenterX(), current.getCenterY(), target.getCenterX(), target.getCenterY(), paint);
                        target.setState("selected");
                        int numberCurrent = current.getNumber();
                        int numberTarget = target.getNumber();
                        String numberTemp;
                        // Orders the pair so it matches the neighbors keys; e.g. moving from 9 to
                        // 1 builds "1,9".
                        if (numberCurrent > numberTarget) {
                            numberTemp = String.valueOf(numberTarget).concat(",").concat(String.valueOf(numberCurrent));
                        } else {
                            numberTemp = String.valueOf(numberCurrent).concat(",").concat(String.valueOf(numberTarget));
                        }
                        GesturePoint neighbor = null;
                        Iterator<String> iterator = neighbors.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (key.equals(numberTemp)) {
                                neighbor = neighbors.get(key);
                                break;
                            }
                        }
                        // When a cell lies between the two, the path is split into two segments
                        // through it, and its number is appended before the target's; so 1 then 9
                        // records "159".
                        if (neighbor != null) {
                            neighbor.setState("selected");
                            Pair<GesturePoint, GesturePoint> segment1 = new Pair<>(current, neighbor);
                            segments.add(segment1);
                            sequence.append(neighbor.getNumber());

                            Pair<GesturePoint, GesturePoint> segment2 = new Pair<>(neighbor, target);
                            segments.add(segment2);
                            sequence.append(target.getNumber());

                            // The target becomes the origin of the next segment.
                            current = target;
                        } else {
                            Pair<GesturePoint, GesturePoint> segment = new Pair<>(current, target);
                            segments.add(segment);
                            sequence.append(target.getNumber());
                            current = target;
                        }
                    } else {
                        canvas.drawLine(current.getCenterX(), current.getCenterY(), lastX, lastY, paint);
                    }
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP: { // 抬起
                // The sequence and the selections are not cleared here; only ResetRunnable, posted
                // by showErrorAndReset, clears them. In verify mode, password must be non-null.
                if (verifying) {
                    if (this.password.equals(sequence.toString())) {
                        listener.onPasswordMatch(sequence.toString());
                    } else {
                        // An empty sequence that fails the check returns without calling the
                        // listener; in setup mode even an empty sequence is reported.
                        if ("".equals(sequence.toString())) {
                            return true;
                        }
                        listener.onPasswordWrong(sequence.toString());
                    }
                } else {
                    listener.onSetupFinished(sequence.toString());
                }
                break;
            }
            default: {
                break;
            }
        }

        return true;
    }

    /**
     * Clears the pattern state, redraws an empty bitmap and sets every cell to "normal", and only
     * then unlocks touch.
     */
    final class ResetRunnable implements Runnable {
        public void run() {
            sequence = new StringBuilder();
            segments.clear();
            redraw();
            Iterator<GesturePoint> iterator = points.iterator();
            while (iterator.hasNext()) {
                GesturePoint p = iterator.next();
                p.setState("normal");
            }
            invalidate();
            locked = false;
        }
    }

    /**
     * The new value is used at the next ACTION_UP comparison.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Each callback runs during ACTION_UP and receives the recorded digit string.
     */
    public interface PasswordListener {
        void onSetupFinished(String password);

        void onPasswordWrong(String password);

        void onPasswordMatch(String password);
    }
}
