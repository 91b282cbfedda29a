package com.valnovo.fujinfamily.util.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Util.popup.ImagePopup: a popup over the screen showing one image (an
 * advert), laid out by its ImagePopupConfig. Tapping the image or outside it closes the popup.
 */
public class ImagePopup {
    private final Activity activity;
    private final ImagePopupConfig config = new ImagePopupConfig();
    private Dialog dialog;

    public ImagePopup(Activity activity) {
        this.activity = activity;
    }

    public ImagePopupConfig getConfig() {
        return config;
    }

    /**
     * Builds the popup and returns its ImageView for the caller to load the image into; with show
     * the popup is shown at once.
     */
    public ImageView getImageView(boolean show, final ImagePopupListener listener) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int width = Math.max(screenWidth - 2 * config.getPadding(), 1);
        int height = (int) (width / (config.getRatio() > 0 ? config.getRatio() : 1.0F));

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        FrameLayout root = new FrameLayout(activity);
        root.addView(imageView, params);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        imageView.setOnClickListener(close);
        root.setOnClickListener(close);
        if (show) {
            show();
        }
        return imageView;
    }

    public void show() {
        if (dialog == null || activity.isFinishing()) {
            return;
        }
        dialog.show();
        if (config.isAutoDismiss()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, config.getDuration());
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
