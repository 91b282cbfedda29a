/*
 * Holds the settings for one upload: target URL, token, file array and callback, plus optional
 * params, a folder and a mask message that have defaults. The four constructors differ in which of
 * these they set, and the single-file ones wrap the file in a one-element array. Fields are set
 * only in constructors and read through getters.
 */
package com.valnovo.fujinfamily.util;

import java.io.File;
import java.util.Map;

public class UploadRequest {
    /**
     * Default text kept by every constructor that takes no message.
     */
    private String message = "上傳中...";

    private Map<String, Object> params;

    private String url;

    private File[] files;

    /**
     * Defaults to "files"; constructors that take a folder replace it, even with null.
     */
    private String folder = "files";

    private String token;

    private UploadCallback callback;

    /**
     * isRuntime carries the upload's success flag, and message carries either the response text or
     * an error message.
     */
    public interface UploadCallback {
        void onResult(boolean isRuntime, String message, UploadRequest uploadRequest);
    }

    public UploadRequest(String url, File file, String token, UploadCallback callback) {
        super();
        this.url = url;
        files = new File[] { file };
        this.token = token;
        this.callback = callback;
    }

    public UploadRequest(String url, File file, Map<String, Object> params, String folder, String token,
            UploadCallback callback) {
        super();
        this.params = params;
        this.url = url;
        files = new File[] { file };
        this.folder = folder;
        this.token = token;
        this.callback = callback;
    }

    public UploadRequest(String url, File file, Map<String, Object> params, String folder, String token,
                         String message, UploadCallback callback) {
        super();
        this.params = params;
        this.url = url;
        this.message = message;
        files = new File[] { file };
        this.folder = folder;
        this.token = token;
        this.callback = callback;
    }

    /**
     * The array is stored as given, so an empty array makes getFile throw
     * ArrayIndexOutOfBoundsException.
     */
    public UploadRequest(String url, File[] files, Map<String, Object> params, String token, UploadCallback callback) {
        super();
        this.params = params;
        this.url = url;
        this.files = files;
        this.token = token;
        this.callback = callback;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns only the first file; with the single-file constructors that is the file passed in,
     * which may be null.
     */
    public File getFile() {
        return files[0];
    }

    public String getFolder() {
        return folder;
    }

    public String getToken() {
        return token;
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public File[] getFiles() {
        return files;
    }

    public String getMessage() {
        return message;
    }

}
