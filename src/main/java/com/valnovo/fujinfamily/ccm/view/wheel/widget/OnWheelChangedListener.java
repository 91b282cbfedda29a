package com.valnovo.fujinfamily.ccm.view.wheel.widget;

/**
 * OnWheelChangedListener.
 *
 * Listener told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue the previous current item
     * @param newValue the new current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
