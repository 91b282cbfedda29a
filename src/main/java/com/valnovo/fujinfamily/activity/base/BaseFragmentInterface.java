/*
 * Declares one hook, initFragmentData, for fragments to load their data.
 */
package com.valnovo.fujinfamily.activity.base;

public interface BaseFragmentInterface {
	public void initFragmentData();
}
