package com.valnovo.fujinfamily.ccm.view.wheel.widget;

import android.content.Context;

/**
 * WheelAdapters.
 *
 * Adapters of {@link WheelView}, reachable as nested classes.
 */
public final class WheelAdapters {

    private WheelAdapters() {
    }

    /** Array adapter, same as {@link com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.ArrayWheelAdapter}. */
    public static class ArrayWheelAdapter<T> extends com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.ArrayWheelAdapter<T> {
        public ArrayWheelAdapter(Context context, T[] items) {
            super(context, items);
        }
    }
}
