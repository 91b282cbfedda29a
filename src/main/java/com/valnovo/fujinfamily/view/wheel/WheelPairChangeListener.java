package com.valnovo.fujinfamily.view.wheel;

/**
 * Wheel pair changed interface. Allows you to listen to wheel pair changes.
 * 
 */
public interface WheelPairChangeListener {
	/**
	 * Callback method to be invoked when the wheel pair changed
	 * 
	 * @param wheelPair1
	 *            the first wheel
	 * @param wheelPair2
	 *            the second wheel
	 * @param oldValue
	 *            the old value
	 * @param newValue
	 *            the new value
	 */
	void onPairChanged(WheelView wheelPair1, WheelView wheelPair2, int oldValue, int newValue);
}
