package com.valnovo.fujinfamily.bean;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * Bean.HttpJsonAsyncOptions: the settings of one request sent by
 * util.HttpJsonAsyncTask (address, method, query/form parameters, JSON body, headers, the loading
 * mask and the callback). A token given to a constructor is sent as the request header "token".
 */
public class HttpJsonAsyncOptions {

    public interface HttpJsonOptionsCallback {
        void callback(boolean success, String data, HttpJsonAsyncOptions options);
    }

    private String url;
    private RequestType requestType = RequestType.GET;
    private Map<String, Object> params;
    private String jsonData;
    private Map<String, String> headers;
    private HttpJsonOptionsCallback callback;
    private boolean showMask;
    private String maskMessage;
    private boolean showErrorAlert;
    private boolean isyanzheng;

    public HttpJsonAsyncOptions() {
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, null, null, (String) null, callback);
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params,
                                HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, params, null, (String) null, callback);
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, String token,
                                HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, null, null, token, callback);
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, Object json,
                                HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, params, json, (String) null, callback);
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, Object json,
                                String token, HttpJsonOptionsCallback callback) {
        this(false, null, false, requestType, url, params, json, token, callback);
    }

    /** A JSON body posted with a loading mask. */
    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, String url, Object json,
                                HttpJsonOptionsCallback callback) {
        this(showMask, maskMessage, false, RequestType.POST, url, null, json, (String) null, callback);
    }

    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, boolean showErrorAlert,
                                RequestType requestType, String url, HttpJsonOptionsCallback callback) {
        this(showMask, maskMessage, showErrorAlert, requestType, url, null, null, (String) null, callback);
    }

    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, boolean showErrorAlert,
                                RequestType requestType, String url, String token,
                                HttpJsonOptionsCallback callback) {
        this(showMask, maskMessage, showErrorAlert, requestType, url, null, null, token, callback);
    }

    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, boolean showErrorAlert,
                                RequestType requestType, String url, Map<String, ?> params,
                                HttpJsonOptionsCallback callback) {
        this(showMask, maskMessage, showErrorAlert, requestType, url, params, null, (String) null, callback);
    }

    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, boolean showErrorAlert,
                                RequestType requestType, String url, Map<String, ?> params, String token,
                                HttpJsonOptionsCallback callback) {
        this(showMask, maskMessage, showErrorAlert, requestType, url, params, null, token, callback);
    }

    /** A JSON object or array as body, without token. */
    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, boolean showErrorAlert,
                                RequestType requestType, String url, Map<String, ?> params, JSON json,
                                HttpJsonOptionsCallback callback) {
        this(showMask, maskMessage, showErrorAlert, requestType, url, params, json, (String) null, callback);
    }

    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, boolean showErrorAlert,
                                RequestType requestType, String url, Map<String, ?> params, Object json,
                                String token, HttpJsonOptionsCallback callback) {
        this(showMask, maskMessage, showErrorAlert, requestType, url, params, json, token, null, callback);
    }

    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, boolean showErrorAlert,
                                RequestType requestType, String url, Map<String, ?> params, Object json,
                                Map<String, String> headers, HttpJsonOptionsCallback callback) {
        this(showMask, maskMessage, showErrorAlert, requestType, url, params, json, null, headers, callback);
    }

    /** The full form: the token header is added to the given headers. */
    @SuppressWarnings("unchecked")
    public HttpJsonAsyncOptions(boolean showMask, String maskMessage, boolean showErrorAlert,
                                RequestType requestType, String url, Map<String, ?> params, Object json,
                                String token, Map<String, String> headers, HttpJsonOptionsCallback callback) {
        this.showMask = showMask;
        this.maskMessage = maskMessage;
        this.showErrorAlert = showErrorAlert;
        this.requestType = requestType;
        this.url = url;
        this.params = (Map<String, Object>) params;
        this.jsonData = json == null ? null : json.toString();
        this.headers = new HashMap<>();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        if (token != null) {
            this.headers.put("token", token);
        }
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public HttpJsonOptionsCallback getCallback() {
        return callback;
    }

    public void setCallback(HttpJsonOptionsCallback callback) {
        this.callback = callback;
    }

    public boolean isShowMask() {
        return showMask;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public String getMaskMessage() {
        return maskMessage;
    }

    public void setMaskMessage(String maskMessage) {
        this.maskMessage = maskMessage;
    }

    public void setShowErrorAlert(boolean showErrorAlert) {
        this.showErrorAlert = showErrorAlert;
    }

    public boolean getIsyanzheng() {
        return isyanzheng;
    }
}
