package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * LinePathView.
 *
 * Signature pad: the finger draws black strokes on white. Strokes can be undone one by one
 * ({@link #restore()}) or all cleared, and the signature saved as a JPEG file.
 */
public class LinePathView extends View {

    /** Number of points in the strokes drawn so far. */
    public int pointCount;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> strokes = new ArrayList<>();
    private final List<Integer> strokePoints = new ArrayList<>();
    private Path currentPath;
    private float lastX;
    private float lastY;
    private boolean touched;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
        setBackgroundColor(Color.WHITE);
    }

    /** Whether something was drawn since the pad was shown or cleared. */
    public boolean getTouched() {
        return touched;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                currentPath = new Path();
                currentPath.moveTo(x, y);
                strokes.add(currentPath);
                strokePoints.add(1);
                pointCount++;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    strokePoints.set(strokePoints.size() - 1, strokePoints.get(strokePoints.size() - 1) + 1);
                    pointCount++;
                    lastX = x;
                    lastY = y;
                    touched = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                currentPath = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
    }

    /** Removes every stroke; touched is the drawn state afterwards. */
    public void clear(boolean touched) {
        strokes.clear();
        strokePoints.clear();
        currentPath = null;
        pointCount = 0;
        this.touched = touched;
        invalidate();
    }

    /** Undoes the last stroke. */
    public void restore() {
        if (strokes.isEmpty()) {
            return;
        }
        strokes.remove(strokes.size() - 1);
        pointCount -= strokePoints.remove(strokePoints.size() - 1);
        touched = !strokes.isEmpty();
        invalidate();
    }

    /**
     * The signature as a bitmap on white. With clearBlank the empty margins are cut off, leaving
     * blank pixels around the strokes.
     */
    public Bitmap save(boolean clearBlank, int blank) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
        return clearBlank ? cropBlank(bitmap, blank) : bitmap;
    }

    /** Writes the signature (see {@link #save(boolean, int)}) as a JPEG file at path. */
    public File save(String path, boolean clearBlank, int blank) throws IOException {
        Bitmap bitmap = save(clearBlank, blank);
        File file = new File(path);
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        } finally {
            out.close();
        }
        return file;
    }

    private Bitmap cropBlank(Bitmap bitmap, int blank) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (row[x] != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
