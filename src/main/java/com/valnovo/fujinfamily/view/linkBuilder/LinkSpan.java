/*
 * A clickable span bound to one LinkConfig. It passes taps and long presses to the config's
 * callbacks, and paints the link in the configured or theme colour, with a translucent background
 * while pressed. The pressed flag it reads is set and cleared by LinkTouchHandler.
 */
package com.valnovo.fujinfamily.view.linkBuilder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.valnovo.fujinfamily.R;

public class LinkSpan extends PressableSpan {
    private final LinkConfig config;
    private int color;

    public LinkSpan(Context context, LinkConfig config) {
        this.config = config;
        // A zero colour resolves linkBuilderStyle from the theme and reads its first styled
        // attribute, using DEFAULT_COLOR when that attribute is absent; the TypedArray is recycled
        // after the read.
        if (config.getColor() == 0) {
            int[] attrs = R.styleable.LinkBuilder;
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.linkBuilderStyle, value, true);
            TypedArray array = context.obtainStyledAttributes(value.resourceId, attrs);
            int color = array.getColor(0, LinkConfig.DEFAULT_COLOR);
            array.recycle();
            this.color = color;
        } else {
            this.color = config.getColor();
        }
    }

    @Override
    public void onLongPress(View widget) {
        if (config.getLongClickCallback() != null) {
            config.getLongClickCallback().onLongClick(config.getText());
        }

        // Posts ResetPressedRunnable on the calling thread 500 ms after the long-press callback.
        new Handler().postDelayed(new ResetPressedRunnable(this), 500);
    }

    @Override
    public void onClick(View widget) {
        if (config.getClickCallback() != null) {
            config.getClickCallback().onClick(config.getText());
        }

        // The superclass click runs after the callback.
        super.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(config.isUnderline());
        ds.setFakeBoldText(config.isBold());
        ds.setColor(color);

        int bgAlpha = 0;
        if (pressed) {
            int baseColor = color;
            float pressedAlpha = config.getAlpha();
            int originalAlpha = Color.alpha(baseColor);
            // The background keeps the link's RGB and scales its alpha; e.g. 0.2 on an opaque
            // colour gives 51. When not pressed, bgColor is 0, a fully transparent background.
            bgAlpha = Color.argb(Math.round(pressedAlpha * originalAlpha), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        }
        ds.bgColor = bgAlpha;

        if (config.getTypeface() != null) {
            ds.setTypeface(config.getTypeface());
        }
    }
}
