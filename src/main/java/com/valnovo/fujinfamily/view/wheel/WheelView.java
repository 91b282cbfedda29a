package com.valnovo.fujinfamily.view.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.List;

/**
 * WheelView.
 *
 * Text picker wheel fed by a {@link WheelAdapter}. A wheel can carry the data list behind its
 * items and be connected to a following wheel (province, city, county): when its current item
 * changes, the {@link WheelPairChangeListener} gets this wheel and the connected one.
 */
public class WheelView extends com.valnovo.fujinfamily.ccm.view.wheel.widget.WheelView {

    private WheelAdapter adapter;
    private List<?> data;
    private WheelView connectWheelView;
    private WheelPairChangeListener pairChangeListener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setViewAdapter(adapter == null ? null : new TextAdapter(getContext(), adapter));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Text of the current item, or null without items. */
    public String getCurrentItemValue() {
        return adapter == null ? null : adapter.getItem(getCurrentItem());
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public List<?> getData() {
        return data;
    }

    public void setConnectWheelView(WheelView connectWheelView) {
        this.connectWheelView = connectWheelView;
    }

    public WheelView getConnectWheelView() {
        return connectWheelView;
    }

    public void setPairChangeListener(WheelPairChangeListener pairChangeListener) {
        this.pairChangeListener = pairChangeListener;
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        super.notifyChangingListeners(oldValue, newValue);
        if (pairChangeListener != null) {
            pairChangeListener.onPairChanged(this, connectWheelView, oldValue, newValue);
        }
    }

    /** Shows the texts of a WheelAdapter as centred lines. */
    private static class TextAdapter implements WheelViewAdapter {
        private final Context context;
        private final WheelAdapter adapter;
        private final DataSetObservable observable = new DataSetObservable();

        TextAdapter(Context context, WheelAdapter adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        @Override
        public int getItemsCount() {
            return adapter.getItemsCount();
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView instanceof TextView) {
                view = (TextView) convertView;
            } else {
                view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                view.setSingleLine(true);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        context.getResources().getDisplayMetrics());
                view.setPadding(0, padding, 0, padding);
            }
            view.setText(adapter.getItem(index));
            return view;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
