package com.valnovo.fujinfamily.view.pullroomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * PullToZoomScrollViewEx.
 *
 * Scroll page with a zooming header: a ScrollView whose content starts with a header area (a
 * zoom view, usually a picture, under a header view) followed by the content view. Pulling down
 * at the top stretches the header area; releasing lets it spring back.
 * <p>
 * Layout attributes (app namespace): {@code zoomView}, {@code headerView} and
 * {@code contentView}, each a layout resource.
 */
public class PullToZoomScrollViewEx extends LinearLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final float FRICTION = 2.0f;

    private final ScrollView rootView;
    private final LinearLayout container;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private int headerHeight;
    private float lastY = -1;
    private boolean zooming;
    private ValueAnimator backAnimator;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rootView = new ScrollView(context);
        rootView.setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        container.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (attrs != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            int zoomRes = attrs.getAttributeResourceValue(APP_NS, "zoomView", 0);
            if (zoomRes != 0) {
                zoomView = inflater.inflate(zoomRes, headerContainer, false);
                headerContainer.addView(zoomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            int headerRes = attrs.getAttributeResourceValue(APP_NS, "headerView", 0);
            if (headerRes != 0) {
                headerView = inflater.inflate(headerRes, headerContainer, false);
                headerContainer.addView(headerView);
            }
            int contentRes = attrs.getAttributeResourceValue(APP_NS, "contentView", 0);
            if (contentRes != 0) {
                View contentView = inflater.inflate(contentRes, container, false);
                container.addView(contentView);
            }
        }
    }

    /** The ScrollView holding header and content. */
    @Override
    public View getRootView() {
        return rootView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getZoomView() {
        return zoomView;
    }

    /** Size of the header area at rest. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            zooming = false;
        } else if (action == MotionEvent.ACTION_MOVE && lastY >= 0) {
            float dy = ev.getY() - lastY;
            if (dy > 0 && rootView.getScrollY() == 0 && headerHeight > 0) {
                zooming = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                setHeaderHeight(headerHeight + (int) Math.max(0, dy / FRICTION));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                lastY = -1;
                springBack();
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    private void springBack() {
        int current = headerContainer.getLayoutParams().height;
        if (current <= headerHeight) {
            return;
        }
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        backAnimator = ValueAnimator.ofInt(current, headerHeight);
        backAnimator.setDuration(200);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        backAnimator.start();
    }
}
