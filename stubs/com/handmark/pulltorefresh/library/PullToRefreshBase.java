/*
 * Stands in for Android-PullToRefresh's (chrisbanes 2.1.1, as customised by the app)
 * com.handmark.pulltorefresh.library.PullToRefreshBase: a vertical layout around the refreshable
 * view. Pulling down at its start or up at its end past a threshold and releasing starts a
 * refresh and tells the listener; performPull(Mode) does the same as a completed gesture.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    static final float FRICTION = 2.0f;
    static final int PULL_THRESHOLD_DP = 64;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum AnimationStyle {
        ROTATE, FLIP, NONE
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    final LoadingLayout mHeaderLayout;
    final LoadingLayout mFooterLayout;
    private final AnimationStyle mLoadingAnimationStyle;
    private final int mTouchSlop;

    private Mode mMode;
    private Mode mCurrentMode;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mLastY;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMode = mode;
        mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        mLoadingAnimationStyle = animStyle;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeaderLayout = new LoadingLayout(context, true, animStyle);
        mFooterLayout = new LoadingLayout(context, false, animStyle);
        mHeaderLayout.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
        placeLoadingLayouts(mHeaderLayout, mRefreshableViewWrapper, mFooterLayout);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Lays out the indicators around the refreshable view; list views keep them inside. */
    void placeLoadingLayouts(LoadingLayout header, FrameLayout wrapper, LoadingLayout footer) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            if (mode == Mode.PULL_FROM_START || mode == Mode.PULL_FROM_END) {
                mCurrentMode = mode;
            }
        }
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) {
                    mHeaderLayout.setLastUpdatedLabel(label);
                }
                if (includeEnd) {
                    mFooterLayout.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (includeStart) {
                    mHeaderLayout.setLoadingDrawable(drawable);
                }
                if (includeEnd) {
                    mFooterLayout.setLoadingDrawable(drawable);
                }
            }
        };
    }

    public void setLoadingDrawable(Drawable drawable) {
        getLoadingLayoutProxy(true, true).setLoadingDrawable(drawable);
    }

    public final AnimationStyle getLoadingAnimationStyle() {
        return mLoadingAnimationStyle;
    }

    /** Ends a refresh: the indicators are hidden and the view waits for the next pull. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Does what a completed pull gesture in {@code direction} (PULL_FROM_START or PULL_FROM_END)
     * does: the indicator goes through its pull and release states and the refresh starts.
     * Returns false when the mode does not allow that pull or a refresh is running.
     */
    public boolean performPull(Mode direction) {
        if (isRefreshing() || !canPull(direction)) {
            return false;
        }
        mCurrentMode = direction;
        setState(State.PULL_TO_REFRESH);
        setState(State.RELEASE_TO_REFRESH);
        setState(State.REFRESHING);
        return true;
    }

    private boolean canPull(Mode direction) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        if (direction == Mode.PULL_FROM_START) {
            return mMode.showHeaderLoadingLayout();
        }
        return direction == Mode.PULL_FROM_END && mMode.showFooterLoadingLayout();
    }

    final void setState(State state) {
        mState = state;
        LoadingLayout active = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        LoadingLayout other = active == mHeaderLayout ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                mHeaderLayout.setVisibility(View.GONE);
                mFooterLayout.setVisibility(View.GONE);
                break;
            case PULL_TO_REFRESH:
                other.setVisibility(View.GONE);
                active.setVisibility(View.VISIBLE);
                active.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                active.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                active.setVisibility(View.VISIBLE);
                active.refreshing();
                break;
            default:
                break;
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
        }
        if (state == State.REFRESHING || state == State.MANUAL_REFRESHING) {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(event);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void detectDrag(MotionEvent event) {
        float diff = event.getY() - mLastY;
        if (Math.abs(diff) > mTouchSlop) {
            if (diff > 0 && canPull(Mode.PULL_FROM_START) && isReadyForPullStart()) {
                mCurrentMode = Mode.PULL_FROM_START;
                mIsBeingDragged = true;
            } else if (diff < 0 && canPull(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
                mCurrentMode = Mode.PULL_FROM_END;
                mIsBeingDragged = true;
            }
            mLastY = event.getY();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return canPull(Mode.PULL_FROM_START) && isReadyForPullStart()
                        || canPull(Mode.PULL_FROM_END) && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    detectDrag(event);
                    if (!mIsBeingDragged) {
                        return false;
                    }
                }
                mLastY = event.getY();
                float pulled = (mCurrentMode == Mode.PULL_FROM_START ? mLastY - mInitialY : mInitialY - mLastY) / FRICTION;
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                if (pulled <= 0) {
                    if (mState != State.RESET) {
                        setState(State.RESET);
                    }
                } else if (pulled < threshold) {
                    if (mState != State.PULL_TO_REFRESH) {
                        setState(State.PULL_TO_REFRESH);
                    }
                } else if (mState == State.PULL_TO_REFRESH) {
                    setState(State.RELEASE_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                } else if (mState != State.RESET) {
                    setState(State.RESET);
                }
                return true;
            default:
                return false;
        }
    }
}
