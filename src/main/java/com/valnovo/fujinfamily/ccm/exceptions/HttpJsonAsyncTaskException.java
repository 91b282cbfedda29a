package com.valnovo.fujinfamily.ccm.exceptions;

/**
 * Ccm.exceptions.HttpJsonAsyncTaskException: the unchecked error the ccm
 * HTTP clients raise when a request body cannot be prepared.
 */
public class HttpJsonAsyncTaskException extends RuntimeException {

    public HttpJsonAsyncTaskException(Throwable cause) {
        super(cause);
    }
}
