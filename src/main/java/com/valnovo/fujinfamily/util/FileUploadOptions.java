package com.valnovo.fujinfamily.util;

import java.io.File;
import java.util.Map;

/**
 * Util.FileUploadOptions: the settings of one upload made by
 * FileUploadImageUtil (address, file, token header, extra headers, and the callback told the result).
 */
public class FileUploadOptions {

    public interface FileUploadCallback {
        void callback(boolean success, String result, FileUploadOptions options);
    }

    private final String url;
    private final File file;
    private final String token;
    private final Map<String, String> headers;
    private final FileUploadCallback callback;

    public FileUploadOptions(String url, File file, String token, Map<String, String> headers,
                             FileUploadCallback callback) {
        this.url = url;
        this.file = file;
        this.token = token;
        this.headers = headers;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public FileUploadCallback getCallback() {
        return callback;
    }
}
