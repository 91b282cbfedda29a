/*
 * Callback contract for receiving the new connection type when it changes.
 */
package com.valnovo.fujinfamily.util;

import com.valnovo.fujinfamily.bean.ConnectType;

public interface ConnectTypeListener
{
	void onConnectTypeChanged(ConnectType connectionType);
}
