/*
 * Hides the soft keyboard through one process-wide instance. Each getInstance call rebinds that
 * instance to the activity passed in, so hideKeyboard acts on the most recent caller's activity,
 * which stays held until the next call.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    private static KeyboardUtil instance;
    private Activity activity;

    private KeyboardUtil(Activity activity) {
        this.activity = activity;
    }

    public static synchronized KeyboardUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new KeyboardUtil(activity);
        }
        instance.activity = activity; // 更新 activity 引用
        return instance;
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to hide from, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
