/*
 * Stands in for Android-PullToRefresh's internal LoadingLayout: the indicator shown above
 * (pull from start) or below (pull from end) the refreshable view while pulling and refreshing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final boolean fromStart;
    private final PullToRefreshBase.AnimationStyle style;
    private final ImageView image;
    private final TextView label;
    private final TextView subLabel;

    LoadingLayout(Context context, boolean fromStart, PullToRefreshBase.AnimationStyle style) {
        super(context);
        this.fromStart = fromStart;
        this.style = style;
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(View.GONE);
        texts.addView(label);
        texts.addView(subLabel);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        addView(texts, textParams);
        reset();
    }

    CharSequence getLabel() {
        return label.getText();
    }

    void reset() {
        label.setText(fromStart ? "下拉刷新" : "上拉加载更多");
        image.clearAnimation();
        Drawable drawable = image.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    void pullToRefresh() {
        label.setText(fromStart ? "下拉刷新" : "上拉加载更多");
    }

    void releaseToRefresh() {
        label.setText("松开立即刷新");
    }

    void refreshing() {
        label.setText("正在加载...");
        Drawable drawable = image.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        } else if (drawable != null && style == PullToRefreshBase.AnimationStyle.ROTATE) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(1200);
            rotate.setRepeatCount(Animation.INFINITE);
            image.startAnimation(rotate);
        }
    }

    void setLoadingImage(int drawableRes) {
        image.setImageResource(drawableRes);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence lastUpdated) {
        subLabel.setText(lastUpdated);
        subLabel.setVisibility(lastUpdated == null || lastUpdated.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }
}
