package com.valnovo.fujinfamily.view.ObserveableScroll;

/**
 * ScrollCallbacks.
 *
 * Scroll events of an {@link ObservableScrollView}.
 */
public interface ScrollCallbacks {

    /** The view scrolled to scrollY; dragging tells if a finger moves it. */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /** A finger touched the view. */
    void onDownMotionEvent();

    /** The finger left the view; scrollState is the direction of that gesture. */
    default void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /** The scroll direction changed while scrolling. */
    default void onScrollStateChanged(ScrollState scrollState) {
    }
}
