/*
 * Stands in for the camera preview decoding loop of the guard QR scanner: it has no camera to read
 * frames from, so a decoded code reaches it as a Message whose obj is the zxing Result, and it
 * hands that to the activity on the main thread.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity.guard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.valnovo.fujinfamily.main.workAttendance.activity.GuardCaptureActivity;

import java.util.Collection;

public final class CaptureHandler extends Handler {
    private final GuardCaptureActivity activity;

    public CaptureHandler(GuardCaptureActivity activity, Collection<?> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj instanceof Result) {
            activity.handleQrResult((Result) message.obj);
        }
    }

    public void restartPreview() {
        activity.resetViewfinder();
    }

    public void quit() {
        removeCallbacksAndMessages(null);
    }
}
