package com.valnovo.fujinfamily.view.wheel;

/**
 * Interface for invokes when wheel scrolling started or finished.
 * 
 */
public interface WheelScrollListener {
	/**
	 * Callback to be invoked when wheel scrolling started.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback to be invoked when wheel scrolling finished.
	 */
	void onScrollingFinished(WheelView wheel);
}
