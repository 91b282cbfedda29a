package com.valnovo.fujinfamily.util;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Util.CameraController: the camera the badge-scanning screen
 * (GuardCaptureActivity) previews and decodes from, with torch and zoom control.
 */
@SuppressWarnings("deprecation")
public class CameraController {

    public static class LuminanceSourceFactory {
        private static LuminanceSourceFactory instance;

        private Camera camera;

        /** Creates the single instance; the context is the application's. */
        public static synchronized void init(Context context) {
            if (instance == null) {
                instance = new LuminanceSourceFactory();
            }
        }

        public static LuminanceSourceFactory getInstance() {
            return instance;
        }

        /** Opens the back camera, if not open yet, and starts its preview on the given surface. */
        public synchronized void openCamera(SurfaceHolder holder) throws IOException {
            if (camera == null) {
                camera = Camera.open();
                if (camera == null) {
                    throw new IOException("無法打開相機");
                }
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }

        public synchronized void close() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        public synchronized void setTorch(boolean on) {
            if (camera == null) {
                return;
            }
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                Log.e("CameraController", "閃光燈設置失敗", e);
            }
        }

        /** Changes the zoom by the given number of steps, kept between 0 and the camera's maximum. */
        public synchronized void zoomBy(int steps) {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + steps));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }
}
