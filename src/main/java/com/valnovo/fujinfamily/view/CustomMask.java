package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * CustomMask.
 *
 * Modal progress mask shown while a request, upload or download runs: a spinner with a message,
 * optionally followed by a percentage set through {@link #updateProcess(int)}.
 */
public class CustomMask extends Dialog {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView messageView;
    private CharSequence message;
    private int rate = -1;

    public CustomMask(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0xCC, 0, 0, 0));
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(context, 120));

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 10);
        root.addView(messageView, lp);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Creates a mask with the given message over the activity and shows it. */
    public static CustomMask mask(Activity activity, String message) {
        CustomMask mask = new CustomMask(activity);
        mask.setTitle(message);
        if (!activity.isFinishing()) {
            mask.show();
        }
        return mask;
    }

    /** Closes the mask; safe to call from any thread and more than once. */
    public void unmask() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    // the window was already detached with its activity
                }
            }
        });
    }

    /** Shows the progress in percent after the message. */
    public void updateProcess(final int rate) {
        this.rate = rate;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                messageView.setText(TextUtils.isEmpty(message) ? rate + "%" : message + " " + rate + "%");
                messageView.setVisibility(android.view.View.VISIBLE);
            }
        });
    }

    /** The last percentage passed to updateProcess, -1 before the first one. */
    public int getRate() {
        return rate;
    }

    /** Replaces the message of the mask. */
    @Override
    public void setTitle(final CharSequence title) {
        this.message = title;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                messageView.setText(title);
                messageView.setVisibility(TextUtils.isEmpty(title) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
