/*
 * Holds one upload's target path, local file, completion callback and extra headers, with no
 * setters, for FileUploadTask to read.
 */
package com.valnovo.fujinfamily.ccm.net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUploadRequest {
    private String url;
    private File file;
    private UploadCallback callback;
    private Map<String, String> headers;

    public interface UploadCallback {
        /**
         * FileUploadTask calls this on the main thread with a success flag and either its success
         * text or an error message.
         */
        void onComplete(boolean isSuccess, String message, FileUploadRequest request);
    }

    public FileUploadRequest(String url, File file, String token, UploadCallback callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
        // With a null token, headers stays null, and the upload task checks for that before adding
        // headers.
        if (token != null) {
            headers = new HashMap<>();
            headers.put("token", token);
        }
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }
}
