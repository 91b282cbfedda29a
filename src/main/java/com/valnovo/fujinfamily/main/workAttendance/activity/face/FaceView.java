/*
 * Stands in for the face-detection overlay: draws the oval area the face is to be held in.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FaceView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(getWidth() / 5f, getHeight() / 6f, getWidth() * 4 / 5f, getHeight() * 5 / 6f, paint);
    }
}
