package com.valnovo.fujinfamily.ccm.view.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelView.
 *
 * Vertical picker wheel: the item views of a {@link WheelViewAdapter} scroll under a centre band
 * (drag, fling, tap above/below); the item in the band is the current item. Changes of the
 * current item are reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    /** Pixel offset of the items from their rest position; positive moves them down. */
    private int scrollingOffset;
    private int itemHeight;
    private boolean isScrolling;
    private boolean justifying;
    private boolean touching;
    private int lastScrollY;

    private Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final FrameLayout itemsParent;
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsParent = new FrameLayout(context);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (isScrolling) {
                    scroller.forceFinished(true);
                    justifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                startScrolling();
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!isScrolling && itemHeight > 0) {
                    int distance = (int) e.getY() - getHeight() / 2;
                    int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    if (items != 0) {
                        scroll(items);
                    }
                }
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        linePaint.setStrokeWidth(dp(1));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        scrollingOffset = 0;
        if (viewAdapter == null || currentItem >= viewAdapter.getItemsCount()) {
            currentItem = 0;
        }
        resetItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /** Interpolator of the scroll animations. */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item. On a cyclic wheel an index out of range wraps around; on a
     * non-cyclic wheel it is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /** Scrolls the wheel by a number of items with the animation. */
    public void scroll(int itemsToScroll) {
        scroller.forceFinished(true);
        lastScrollY = scrollingOffset;
        justifying = true;
        scroller.startScroll(0, scrollingOffset, 0, -itemsToScroll * getItemHeight() - scrollingOffset, 400);
        startScrolling();
        postInvalidateOnAnimation();
    }

    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void resetItems() {
        itemViews.clear();
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private void startScrolling() {
        isScrolling = true;
    }

    private void finishScrolling() {
        isScrolling = false;
        invalidate();
    }

    private void doScroll(int delta) {
        int height = getItemHeight();
        int count = getItemsCount();
        if (count == 0 || height == 0) {
            return;
        }
        scrollingOffset += delta;
        int itemsMoved = scrollingOffset / height;
        int pos = currentItem - itemsMoved;
        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (isCyclic) {
            if (fixPos > 0) {
                pos--;
                itemsMoved++;
            } else if (fixPos < 0) {
                pos++;
                itemsMoved--;
            }
            pos = ((pos % count) + count) % count;
        } else {
            if (pos < 0) {
                itemsMoved = currentItem;
                pos = 0;
            } else if (pos >= count) {
                itemsMoved = currentItem - count + 1;
                pos = count - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                itemsMoved++;
            } else if (pos < count - 1 && fixPos < 0) {
                pos++;
                itemsMoved--;
            }
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - itemsMoved * height;
        if (!isCyclic) {
            // no scrolling past the first or the last item
            if (currentItem == 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
            } else if (currentItem == count - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
            }
        }
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        invalidate();
    }

    private void justify() {
        if (Math.abs(scrollingOffset) > 1) {
            lastScrollY = 0;
            justifying = true;
            scroller.startScroll(0, 0, 0, -scrollingOffset, 300);
            postInvalidateOnAnimation();
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        if (!isScrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // a fling that reached the end of a non-cyclic wheel stops there
            if (!justifying && !isCyclic && scrollingOffset == 0 && isAtEdge(delta)) {
                scroller.forceFinished(true);
            }
            postInvalidateOnAnimation();
        } else if (!justifying) {
            if (!touching) {
                justify();
            }
        } else {
            justifying = false;
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    private boolean isAtEdge(int delta) {
        return (delta > 0 && currentItem == 0) || (delta < 0 && currentItem == getItemsCount() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished() && isScrolling) {
            justify();
        }
        return handled || super.onTouchEvent(event);
    }

    /** Height of one item, from the adapter's first item view (at least 36dp). */
    protected int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int min = dp(36);
        View view = getItemView(currentItem < getItemsCount() ? currentItem : 0);
        if (view != null) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            measureItem(view, width);
            itemHeight = Math.max(view.getMeasuredHeight(), min);
        } else {
            return min;
        }
        return itemHeight;
    }

    private View getItemView(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return viewAdapter.getEmptyItem(null, itemsParent);
            }
            index = ((index % count) + count) % count;
        }
        View convert = itemViews.get(index);
        View view = viewAdapter.getItemView(index, convert, itemsParent);
        itemViews.put(index, view);
        return view;
    }

    private void measureItem(View view, int width) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            int maxWidth = dp(60);
            int count = Math.min(getItemsCount(), 50);
            for (int i = 0; i < count; i++) {
                View view = getItemView(i);
                if (view != null) {
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
                }
            }
            width = maxWidth + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        itemHeight = 0;
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth();
        int height = getHeight();
        int ih = getItemHeight();
        int centerTop = (height - ih) / 2;
        if (count > 0) {
            int half = visibleItems / 2 + 1;
            for (int k = -half; k <= half; k++) {
                View view = getItemView(currentItem + k);
                if (view == null) {
                    continue;
                }
                measureItem(view, width - getPaddingLeft() - getPaddingRight());
                view.layout(0, 0, view.getMeasuredWidth(), ih);
                int top = centerTop + k * ih + scrollingOffset;
                int save = canvas.save();
                canvas.translate(getPaddingLeft(), top + (ih - view.getMeasuredHeight()) / 2f);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        // centre band
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + ih, width, centerTop + ih, linePaint);
        // fade out the items towards the edges
        shadePaint.setShader(new LinearGradient(0, 0, 0, centerTop, 0xEEFFFFFF, 0x33FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, centerTop, shadePaint);
        shadePaint.setShader(new LinearGradient(0, centerTop + ih, 0, height, 0x33FFFFFF, 0xEEFFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, centerTop + ih, width, height, shadePaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
