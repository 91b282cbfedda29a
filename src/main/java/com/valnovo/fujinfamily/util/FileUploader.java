/*
 * Uploads one file as a multipart/form-data POST on a background thread and reports the outcome to
 * the request's callback on the UI thread. The static upload entry point checks the activity, URL,
 * file and network, stores the default shared preferences in a static field, starts the task and
 * shows a mask. doInBackground reads a JSESSIONID from those preferences, builds a single-part
 * body around a random boundary and streams the file. It then turns the response into a result
 * string: a 200 body is normalised into JSON object text, and an error message is pulled out of
 * other replies. onPostExecute removes the mask and passes success and that string to the
 * callback.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;

/**
 * 文件上传工具类
 * 依赖于Android Asyntask
 */
public class FileUploader extends AsyncTask<UploadRequest, Void, String> {

    /**
     * Set from the task's argument in doInBackground and read in onPostExecute to reach the
     * callback.
     */
    private UploadRequest request;
    /**
     * Assigned by upload right after execute; onPostExecute unmasks it.
     */
    private CustomMask progressMask;
    /** Set in doInBackground once the server answered 200; every other outcome is a failure. */
    private boolean success;
    
    /**
     * Static, so every task shares it; each upload call overwrites it with the calling activity's
     * default preferences.
     */
    private static SharedPreferences prefs;
    
    /**
     * Each failed check only logs and returns, so no task runs, no mask is shown and the callback
     * is never invoked.
     */
    public static void upload(Activity activity, UploadRequest request) {
        final String TAG = "FileUploadUtil"; // 错误日志的TAG
        if (activity == null) {
            Log.e(TAG, "Activity不能為空");
            return;
        }

        // A URL that is blank after trimming, such as "  ", is rejected like a null one.
        if (request.getUrl() == null || request.getUrl().trim().length() == 0) {
            Log.e(TAG, "請求URL不能為空");
            return;
        }
        
        // getFile returns the first element of the request's file array, so only that file is
        // checked and later uploaded.
        if (request.getFile() == null || !request.getFile().exists() || !request.getFile().isFile()) {
            Log.e(TAG, "文件不存在");
            return;
        }

        // Check Network Connection
        boolean isNetworkConnected = SystemUtil.isNetworkConnected(activity);
        if (!isNetworkConnected) {
            Log.e(TAG, "無可用的網絡連接");
            return;
        }
        
        FileUploader uploadTask = new FileUploader();
        // Must be set before execute, because doInBackground reads it on the worker thread.
        prefs=PreferenceManager.getDefaultSharedPreferences(activity);
        uploadTask.execute(request);
        uploadTask.progressMask = CustomMask.mask(activity, "上傳中...");
        
    }
    
    @Override
    protected String doInBackground(UploadRequest... urs) {
        
        String result = "";
        String TAG = "FileUploadUtil"; // 錯誤日志的TAG
        
        // Only the first argument passed to execute is used.
        request = urs[0];
        
        // 設備的輸出流
        DataOutputStream dos = null;
        // 指定文件的輸入流
        InputStream is = null;

        // 定義MULTIPART表單數據分界線的唯一標識符號
        String boundary = UUID.randomUUID().toString();
        // 數據分界線
        String prefix = "--";
        String lineEnd = "\r\n"; // 換行

        SharedPreferences preferences = prefs;
        // Without stored preferences or a saved JSESSIONID, the Cookie header is left out.
        String JSESSIONID = (preferences != null ? preferences.getString ("JSESSIONID", null): null);
        URL url;
        // Each setup failure returns a message string while success stays false, so the callback
        // sees a failure.
        try {
            url = new URL(request.getUrl());
        } catch (MalformedURLException e) {
            result = "請求路徑錯誤";
            Log.e(TAG, result, e);
            return result;
        }
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            result = "獲得連接異常";
            Log.e(TAG, result, e);
            return result;
        }
        // Timeouts are in milliseconds: 100 * 1000 = 100,000 ms, 100 seconds.
        connection.setReadTimeout(100 * 1000); // 超時時間
        connection.setConnectTimeout(100 * 1000); // 超時時間
        /* 允許Input、Output，不使用Cache */
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        try {
            connection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            result = "請求方法異常";
            Log.e(TAG, result, e);
            return result;
        }
        connection.setRequestProperty("Charset", "utf-8");
        connection.setRequestProperty("connection", "keep-alive");
        // This boundary must match the one written in the body markers below, or the server cannot
        // split the parts.
        connection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
        
        if (request.getToken() != null) {
            connection.addRequestProperty("token", request.getToken());
        }
        
        if (JSESSIONID != null) {
            connection.addRequestProperty("Cookie", "JSESSIONID=" + JSESSIONID);
        }
        
        File file = request.getFile();

        /* 设置DataOutputStream */
        if (file != null && file.exists() && file.isFile()) {
            // The file is checked again here; if it disappeared after upload validated it, the
            // else branch returns "文件為空".
            try {
                dos = new DataOutputStream(connection.getOutputStream());
            } catch (IOException e) {
                result = "文件為空";
                Log.e(TAG, "文件為空");
                return result;
            }

            /* 每个post参数之间的分隔。随意设定，只要不会和其他的字符串重复即可。 */
            StringBuffer sb = new StringBuffer();
            // The body is "--" + boundary + CRLF, the part headers, a blank line, the file bytes,
            // CRLF, then "--" + boundary + "--" + CRLF; with boundary b the closing line is
            // "--b--".
            sb.append(prefix);
            sb.append(boundary);
            /* 换行 */
            sb.append(lineEnd);

            sb.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
            sb.append(lineEnd);
            /* name是post中传参的键 */
            /* filename是文件的名字，包含后缀名的 比如:abc.png */
            sb.append("Content-Disposition: form-data; name=\"fileInfo\"; filename=\"" + file.getName()
                    + "\"" + lineEnd);

            String mimeType = FileTypeMatchUtil.queryTypes(file.getName());
            if (mimeType == null) {
                // File names with no known type are sent as generic binary.
                mimeType = "application/octet-stream";
            }

            sb.append("Content-Type: " + mimeType + lineEnd);
            // This empty line ends the part headers; the file bytes follow directly.
            sb.append(lineEnd);

            try {
                // getBytes without a charset uses the platform default encoding, which decides how
                // a non-ASCII file name is sent.
                dos.write(sb.toString().getBytes());
            } catch (IOException e) {
                result = "文件頭部寫入異常";
                Log.e(TAG, result, e);
                try {
                    dos.close();
                } catch (IOException e1) {
                    Log.e(TAG, "文件寫入流關閉異常", e1);
                }
                return result;
            }
            
            try {
                is = new FileInputStream(file);
                // Copies in 1024-byte chunks, writing only the len bytes each read returned.
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                dos.write(lineEnd.getBytes());

                /* 数据分隔线 */
                byte[] end_data = (prefix + boundary + prefix + lineEnd).getBytes();
                dos.write(end_data);

                dos.flush();
                // The stream is closed before getResponseCode, which completes the request and
                // waits for the reply; the finally block closes it again.
                dos.close();

                int res = connection.getResponseCode();// 响应码
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (res == 200) {
                    String responseStr = "";
                    // 将返回的输入流转换成字符串
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream inStream = connection.getInputStream();
                    if (inStream != null) {
                        try {
                            byte[] buffer = new byte[1024];
                            int l = 0;
                            while ((l = inStream.read(buffer)) > 0) {
                                baos.write(buffer, 0, l);
                            }
                        } catch (Exception ex) {
                            result = "读取返回stream异常";
                            Log.e(TAG, result, ex);
                            return result;
                        } finally {
                            baos.close();
                            inStream.close();
                        }
                    }
                    result = new String(baos.toByteArray());

                    result = result.trim();
                    // An object such as {"a":1} passes through unchanged, and an array such as
                    // [1,2] becomes {"data":[1,2]}. An empty body, or "null" or "NaN" in any case,
                    // becomes {}, and any other text becomes an empty string. success is set true
                    // in all of these cases.
                    if (result.startsWith("{") && result.endsWith("}")) {
                        responseStr = result;
                    } else if (result.startsWith("[") && result.endsWith("]")) {
                        try {
                            JSONArray jsonArray = JSON.parseArray(result);
                            JSONObject tmpObj = new JSONObject();
                            tmpObj.put("data", jsonArray);
                            responseStr = tmpObj.toJSONString();
                        } catch (Exception ex) {
                            // An array that fails to parse also yields an empty string.
                            Log.e(TAG, result, ex);
                            responseStr = "";
                        }
                    } else if (result.length() == 0 || result.toLowerCase(Locale.CHINESE).equals("null")
                            || result.toLowerCase(Locale.CHINESE).equals("nan")) {
                        responseStr = "{}";
                    } else {
                        responseStr = "";
                    }

                    result = responseStr;
                    success = true;
                } else {
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // getErrorStream may return null, which leaves baos empty and leads to the
                        // "服務器異常信息為空" message.
                        InputStream inStream = connection.getErrorStream();
                        if (inStream != null) {
                            byte[] buffer = new byte[1024];
                            int l = 0;
                            while ((l = inStream.read(buffer)) > 0) {
                                baos.write(buffer, 0, l);
                            }
                            inStream.close();
                        }
                        baos.close();
                        result = new String(baos.toByteArray()).trim();
                        if (result.length() == 0) {
                            result = "服務器異常信息為空";
                            Log.e(TAG, result);
                            return result;
                        }
                        // Error text that is not a JSON object, such as an HTML page, is returned
                        // as it is.
                        if (!result.startsWith("{") || !result.endsWith("}")) {
                            Log.e(TAG, result);
                            return result;
                        }
                        try {
                            JSONObject resultObj = JSON.parseObject(result);
                            // The server's errormessage is returned only when errortype is "show";
                            // any other JSON object gives a generic message.
                            if ("show".equals(resultObj.get("errortype"))) {
                                String errorMessage = resultObj.getString("errormessage");
                                Log.e(TAG, errorMessage);
                                return errorMessage;
                            } else {
                                String errorMessage = "服務器內部異常";
                                Log.e(TAG, errorMessage);
                                return errorMessage;
                            }
                        } catch (Exception ex) {
                            // 錯誤信息無法解析時返回服務器原始信息
                            Log.e(TAG, result);
                            return result;
                        }
                    } catch (IOException ex) {
                        result = "服務器異常信息未知";
                        Log.e(TAG, result, ex);
                        return result;
                    }
                }

            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before IOException because it is a subclass;
                // both paths fall through to the final return with their message.
                result = "文件找不到";
                Log.e(TAG, result, e);
            } catch (IOException e) {
                result = "文件寫入異常";
                Log.e(TAG, result, e);
            } finally {
                // Runs on every exit from the try, including the early returns inside it, so the
                // streams are closed and the connection released.
                try {
                    dos.close();
                } catch (IOException e) {
                    Log.e(TAG, "文件寫入流關閉異常", e);
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e(TAG, "文件寫入流關閉異常", e);
                    }
                }
                connection.disconnect();
            }
        } else {
            result = "文件為空";
            Log.e(TAG, result);
        }
        
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        
        // Runs on the UI thread. The callback gets the result string for success and failure
        // alike, with isRuntime true only when the server answered 200.
        progressMask.unmask();
        
        // A request without a callback finishes silently after the mask is removed.
        if(request != null && request.getCallback() != null){
            request.getCallback().onResult(success, result, request);
        }
    }
}
