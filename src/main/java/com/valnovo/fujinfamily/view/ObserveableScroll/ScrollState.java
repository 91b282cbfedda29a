package com.valnovo.fujinfamily.view.ObserveableScroll;

/**
 * ScrollState.
 *
 * Direction of the last scroll of an {@link ObservableScrollView}.
 */
public enum ScrollState {
    /** Not scrolled. */
    STOP,
    /** Content moved up (scrolled towards the end). */
    UP,
    /** Content moved down (scrolled towards the start). */
    DOWN
}
