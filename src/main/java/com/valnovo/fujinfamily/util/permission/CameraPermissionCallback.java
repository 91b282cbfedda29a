package com.valnovo.fujinfamily.util.permission;

/**
 * Util.permission.CameraPermissionCallback: the outcome of a runtime
 * permission request made through PermissionManager (camera, storage, location, phone state).
 * onGranted is called when the permission is already held, onRequestGranted when the user grants
 * it on request, onDeniedForever when the user refused and asked not to be asked again, and
 * onDenied on any other refusal. Callers name the two optional outcomes in several ways; each
 * name below leads to the same outcome.
 */
public interface CameraPermissionCallback {

    void onGranted();

    void onDenied();

    default void onRequestGranted() {
        onGrantedAfterRequest();
    }

    default void onGrantedAfterRequest() {
        onAlreadyGranted();
    }

    default void onAlreadyGranted() {
        onGranted();
    }

    default void onShowRationale() {
    }

    default void onDeniedForever() {
        onPermanentlyDenied();
    }

    default void onPermanentlyDenied() {
        onNeverAskAgain();
    }

    default void onNeverAskAgain() {
    }
}
