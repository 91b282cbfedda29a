package com.valnovo.fujinfamily.view.uploadimgview.idcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.uploadimgview.capture.camera.FramingManager;
import com.valnovo.fujinfamily.view.uploadimgview.idcard.view.IdCardViewfinderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photographs an ID card: the camera preview fills the screen under IdCardViewfinderView, which
 * marks the card frame (FramingManager). The shutter keeps the part of the picture inside the frame
 * and finishes with RESULT_OK and the JPEG's path under the extra "scan". The caller asks for the
 * camera permission before opening it.
 */
public class IdCardActivity extends Activity implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceView previewView;
    private View takeButton;
    private boolean hasSurface;
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_id_card);
        previewView = (SurfaceView) findViewById(R.id.idcard_preview);
        IdCardViewfinderView viewfinderView = (IdCardViewfinderView) findViewById(R.id.idcard_viewfinder);
        viewfinderView.setType("FRONT");
        takeButton = findViewById(R.id.idcard_take);
        takeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        findViewById(R.id.idcard_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = previewView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                Toast.makeText(this, "無法打開相機", Toast.LENGTH_SHORT).show();
                return;
            }
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
            Toast.makeText(this, "無法打開相機", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        takeButton.setEnabled(false);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String path = saveCard(data);
                taking = false;
                takeButton.setEnabled(true);
                if (path == null) {
                    Toast.makeText(IdCardActivity.this, "圖片保存失敗，請重新拍攝", Toast.LENGTH_SHORT).show();
                    if (camera != null) {
                        camera.startPreview();
                    }
                    return;
                }
                Intent result = new Intent();
                result.putExtra("scan", path);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * Turns the picture upright (the preview is shown turned by 90 degrees), keeps the framed part
     * and writes it as a JPEG. Returns its path, or null when the picture cannot be read or written.
     */
    private String saveCard(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            return null;
        }
        if (picture.getWidth() > picture.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        Bitmap card = picture;
        Rect frame = FramingManager.getInstance().getFramingRect();
        int viewWidth = previewView.getWidth();
        int viewHeight = previewView.getHeight();
        if (frame != null && viewWidth > 0 && viewHeight > 0) {
            float scaleX = (float) picture.getWidth() / viewWidth;
            float scaleY = (float) picture.getHeight() / viewHeight;
            int left = Math.max(0, Math.round(frame.left * scaleX));
            int top = Math.max(0, Math.round(frame.top * scaleY));
            int width = Math.min(picture.getWidth() - left, Math.round(frame.width() * scaleX));
            int height = Math.min(picture.getHeight() - top, Math.round(frame.height() * scaleY));
            if (width > 0 && height > 0) {
                card = Bitmap.createBitmap(picture, left, top, width, height);
            }
        }
        File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), "IdCard");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "idcard_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!card.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
