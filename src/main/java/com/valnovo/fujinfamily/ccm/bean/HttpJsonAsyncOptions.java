package com.valnovo.fujinfamily.ccm.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Ccm.bean.HttpJsonAsyncOptions: the settings of one request sent by the
 * ccm clients (ccm.net.HttpJsonAsyncTask and HttpJsonAsyncTask2). A token given to a constructor is
 * sent as the request header "token".
 */
public class HttpJsonAsyncOptions {

    public enum RequestType {
        GET, POST
    }

    public interface HttpJsonOptionsCallback {
        void callback(boolean success, String data, HttpJsonAsyncOptions options);
    }

    public interface HttpJsonOptionsCallback2 {
        void success(JSONObject result, HttpJsonAsyncOptions options);

        void failed(String message, JSONObject result, HttpJsonAsyncOptions options);
    }

    private String url;
    private RequestType requestType = RequestType.GET;
    private Map<String, Object> params;
    private String jsonData;
    private Map<String, String> headers;
    private HttpJsonOptionsCallback callback;
    private HttpJsonOptionsCallback2 callback2;
    private boolean showProgress;
    private String maskMessage;

    public HttpJsonAsyncOptions() {
    }

    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, String jsonData,
                                HttpJsonOptionsCallback callback) {
        this(requestType, url, params, jsonData, null, callback);
    }

    @SuppressWarnings("unchecked")
    public HttpJsonAsyncOptions(RequestType requestType, String url, Map<String, ?> params, String jsonData,
                                String token, HttpJsonOptionsCallback callback) {
        this.requestType = requestType;
        this.url = url;
        this.params = (Map<String, Object>) params;
        this.jsonData = jsonData;
        this.headers = new HashMap<>();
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

    public HttpJsonOptionsCallback2 getCallback2() {
        return callback2;
    }

    public void setCallback2(HttpJsonOptionsCallback2 callback2) {
        this.callback2 = callback2;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public String getMaskMessage() {
        return maskMessage;
    }

    public void setMaskMessage(String maskMessage) {
        this.maskMessage = maskMessage;
    }
}
