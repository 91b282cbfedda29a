package com.valnovo.fujinfamily.util;

/**
 * Util.RequestType: the HTTP method HttpJsonAsyncTask uses for a request.
 */
public enum RequestType {
    GET, POST
}
