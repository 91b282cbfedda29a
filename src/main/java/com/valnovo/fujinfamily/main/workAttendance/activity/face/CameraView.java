/*
 * Stands in for the front-camera preview with face detection. There is no camera or face detector
 * here: "detecting" a face means taking one frame, which is the current content of this view drawn
 * into a bitmap, and passing it to the listener.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    public interface CameraCallback {
        void onCaptured(Bitmap bitmap);
    }

    private CameraCallback callback;
    private FaceView faceView;
    private boolean previewing;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFaceView(FaceView faceView) {
        this.faceView = faceView;
    }

    public void setOnFaceDetectedListener(CameraCallback callback) {
        this.callback = callback;
        restartDetection();
    }

    public void restartPreview() {
        previewing = true;
        restartDetection();
    }

    public void restartDetection() {
        previewing = true;
        post(new Runnable() {
            @Override
            public void run() {
                takePicture();
            }
        });
    }

    public void takePicture() {
        if (!previewing || callback == null) {
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        draw(canvas);
        if (faceView != null) {
            faceView.draw(canvas);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCaptured(bitmap);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewing = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        previewing = false;
    }
}
