/*
 * On each global layout pass, compares the window's visible height with the watched view's height
 * to decide whether the soft keyboard is shown. It keeps the last state in the activity's
 * keyboardShown field and calls the callback only when that state changes.
 */
package com.valnovo.fujinfamily.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * @ClassName: FragmentWorkflowKeyboardListener
 * @Description: 软键盘监听
 */
class FragmentWorkflowKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener{

    private final FragmentWorkflowActivity activity;
    private final View view;
    private final FragmentWorkflowActivity.LayoutCallback callback;

    FragmentWorkflowKeyboardListener(FragmentWorkflowActivity activity, View view, FragmentWorkflowActivity.LayoutCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int rectBottom = rect.bottom - rect.top;
        int hight = view.getHeight();

        // True when less than 80% is visible. For example, 1200 of 2000 px gives 0.6, which reads
        // as shown. A zero-height view gives Infinity or NaN, which reads as hidden.
        boolean finished = ((double) rectBottom / hight < 0.8);
        // The callback fires only on a change, but the field below is updated on every pass.
        if (finished != activity.keyboardShown) {
            callback.callback(finished);
        }
        activity.keyboardShown = finished;
    }
}
