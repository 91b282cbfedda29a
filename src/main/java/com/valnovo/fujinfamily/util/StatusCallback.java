/*
 * Receives an int status; LoginHttpCallback passes 1 on a successful login and 0 otherwise.
 */
package com.valnovo.fujinfamily.util;

public interface StatusCallback {
    void onResult(int status);
}
