package com.valnovo.fujinfamily.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Util.permission.PermissionManager: asks for a runtime permission and
 * reports the outcome to a CameraPermissionCallback. The screen that asked forwards its
 * onRequestPermissionsResult here.
 */
public class PermissionManager {
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_STORAGE = 102;
    public static final int REQUEST_LOCATION = 103;
    public static final int REQUEST_PHONE_STATE = 104;

    private static PermissionManager instance;

    private final SparseArray<Pending> pending = new SparseArray<>();

    private static class Pending {
        final String[] permissions;
        final CameraPermissionCallback callback;

        Pending(String[] permissions, CameraPermissionCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestCameraPermission(Context context, CameraPermissionCallback callback) {
        request(context, REQUEST_CAMERA, callback, Manifest.permission.CAMERA);
    }

    public void requestStoragePermission(Context context, CameraPermissionCallback callback) {
        request(context, REQUEST_STORAGE, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestLocationPermission(Context context, CameraPermissionCallback callback) {
        request(context, REQUEST_LOCATION, callback,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void requestPhoneStatePermission(Context context, CameraPermissionCallback callback) {
        request(context, REQUEST_PHONE_STATE, callback, Manifest.permission.READ_PHONE_STATE);
    }

    private void request(Context context, int requestCode, CameraPermissionCallback callback, String... permissions) {
        if (isGranted(context, permissions)) {
            callback.onGranted();
            return;
        }
        if (!(context instanceof Activity)) {
            callback.onDenied();
            return;
        }
        pending.put(requestCode, new Pending(permissions, callback));
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    private static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        Pending request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            request.callback.onRequestGranted();
            return;
        }
        if (activity != null) {
            for (String permission : request.permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    request.callback.onDeniedForever();
                    return;
                }
            }
        }
        request.callback.onDenied();
    }
}
