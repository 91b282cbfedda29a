/*
 * Uploads files and form fields to a server as one multipart/form-data POST on a background
 * thread, then reports the outcome on the UI thread. upload fills default flags into the caller's
 * params map, picks an endpoint by whether a token exists and passes an UploadRequest to
 * startUpload. startUpload checks the activity, URL and network, stores the activity in a static
 * field, starts the task and may show a blocking mask. doInBackground writes the body and turns
 * the response into an UploadResult, and onPostExecute removes the mask, shows a dialog on failure
 * and calls the request's callback.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Takes a single UploadRequest and yields an UploadResult; the request is kept in a field so
 * onPostExecute can reach its callback after the background work ends.
 */
public class FileUploadUtil extends AsyncTask<UploadRequest, String, FileUploadUtil.UploadResult> {
    private UploadRequest request;
    /**
     * Static, so each startUpload call overwrites it; a task that finishes after a later upload
     * has started checks the newer activity, not the one that started it.
     */
    private static Activity sActivity;

    /**
     * 开始上传
     */
    public static void startUpload(Activity activity, UploadRequest request) {
        // Each guard only logs and returns, so in these cases the task never runs and the
        // request's callback is never called.
        if (activity == null) {
            Log.e("FileUploadUtil", "Activity不能為空");
            return;
        }
        if (request.getUrl() == null || request.getUrl().trim().length() == 0) {
            Log.e("FileUploadUtil", "請求URL不能為空");
            return;
        }
        if (!SystemUtil.isNetworkConnected(activity)) {
            Log.e("FileUploadUtil", "無可用的網絡連接");
            return;
        }

        FileUploadUtil fileUploadUtil = new FileUploadUtil();
        sActivity = activity;
        fileUploadUtil.execute(request);
        // The mask appears only for a non-empty message and cannot be cancelled by the user, so
        // only onPostExecute removes it.
        if (request.getMessage() != null && !request.getMessage().equals("")) {
            fileUploadUtil.loadingMask = CustomMask.mask(activity, request.getMessage());
            fileUploadUtil.loadingMask.setCancelable(false);
            fileUploadUtil.loadingMask.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Stays null when the request has no message; onPostExecute checks for that before calling
     * unmask.
     */
    CustomMask loadingMask;

    public static void upload(Activity activity, Map<String, Object> params, File[] files, JsonCallback callback) {
        String defaultUrl = Urls.uploadImgsnau.getValue();
        String token = CommonHttpUtil.getToken(activity);
        String uploadUrl = defaultUrl;
        // A token longer than one character selects uploadFilesDefault; a null token or one of
        // length 0 or 1 keeps uploadImgsnau.
        if (token != null && token.length() > 1)
            uploadUrl = Urls.uploadFilesDefault.getValue();
        // Defaults are added only for absent keys, so values the caller set win; the caller's map
        // is changed in place and must accept put.
        if (!params.containsKey("isHaveMSImg")) params.put("isHaveMSImg", "N");
        if (!params.containsKey("isStoreFjf")) params.put("isStoreFjf", "Y");
        if (!params.containsKey("isNeedGroupNo")) params.put("isNeedGroupNo", "Y");
        if (!params.containsKey("isNeedMultiPath")) params.put("isNeedMultiPath", "Y");
        if (!params.containsKey("isNeedCut")) params.put("isNeedCut", "N");
        UploadRequest request = new UploadRequest(uploadUrl, files, params, token, new UploadRequest.UploadCallback() {
            @Override
            public void onResult(boolean success, String data, UploadRequest request) {
                // The JSON callback runs only on success; on failure the user sees just the dialog
                // from onPostExecute.
                if(success){
                    JSONObject json = JSON.parseObject(data);
                    if(callback != null) callback.onResult(json);
                }
            }
        });

        startUpload(activity, request);
    }

    /**
     * 执行上传操作
     */
    @Override
    protected UploadResult doInBackground(UploadRequest... strings) {
        // A new result has success false and null data and message, so every early return below
        // reports failure.
        UploadResult result = new UploadResult();

        request = strings[0];

        // A random UUID is used as the boundary so it is very unlikely to appear inside file
        // bytes; the same value goes into the Content-Type header and every part delimiter.
        String BOUNDARY = UUID.randomUUID().toString();  //边界标识 随机生成
        String PREFIX = "--", LINEND = "\r\n";
        String CHARSET = "utf-8", MULTIPART_FROM_DATA = "multipart/form-data;";

        URL url = null;
        try {
            url = new URL(request.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            result.setMessage2("获得连接异常");
            Log.e("FileUploadUtil", result.getMessage(), e);
            return result;
        }

        // Both timeouts are in milliseconds, so 100000 allows 100 seconds to connect and 100
        // seconds between reads.
        conn.setReadTimeout(100000);
        conn.setConnectTimeout(100000);
        conn.setDoInput(true);  //允许输入流
        conn.setDoOutput(true); //允许输出流
        conn.setUseCaches(false);  //不允许使用缓存
        try {
            conn.setRequestMethod("POST");  //请求方式
        } catch (ProtocolException e) {
            result.setMessage2("请求方法异常");
            Log.e("FileUploadUtil", result.getMessage(), e);
            return result;

        }
        conn.setRequestProperty("Charset", CHARSET);  //设置编码
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + "boundary=" + BOUNDARY);

        // The token is sent as a custom "token" header only when non-null.
        if (request.getToken() != null) {
            conn.addRequestProperty("token", request.getToken());
        }

        /**当文件不为空，把文件包装并且上传*/
        OutputStream outputSteam = null;

        File[] files = request.getFiles();

        // A null array fails here, but null entries inside it are allowed and skipped when the
        // body is written.
        if (files == null) {
            result.setMessage2("文件为空");
            Log.e("FileUploadUtil", result.getMessage());
            return result;
        }

        for (File file : files) {
            // Any non-null entry that does not exist or is a directory stops the upload before any
            // output stream is opened.
            if ((file != null) && (!file.exists() || !file.isFile())) {
                result.setMessage2("文件为空");
                Log.e("FileUploadUtil", result.getMessage());
                return result;
            }
        }

        try {
            outputSteam = conn.getOutputStream();
        } catch (IOException e) {
            result.setMessage2("文件为空");
            Log.e("FileUploadUtil", result.getMessage());
            return result;
        }

        DataOutputStream dos = new DataOutputStream(outputSteam);
        FileInputStream is = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINEND);
            String zfx = "Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8";
            sb.append(zfx + LINEND);
            dos.write((zfx + LINEND).getBytes());

            StringBuffer sb1 = new StringBuffer();
            // Every non-null param becomes one text part: delimiter line, Content-Disposition with
            // the key as name, a plain-text Content-Type, a blank line, then value.toString() and
            // CRLF; entries with null values are left out.
            if (request.getParams() != null && !request.getParams().isEmpty()) {
                for (Map.Entry<String, Object> v : request.getParams().entrySet()) {
                    if (v.getValue() == null)
                        continue;
                    sb1.append(PREFIX);
                    sb1.append(BOUNDARY);
                    sb1.append(LINEND);
                    sb1.append("Content-Disposition: form-data; name=\"" + v.getKey() + "\"" + LINEND);
                    sb1.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
                    sb1.append("Content-Transfer-Encoding: 8bit" + LINEND);
                    sb1.append(LINEND);
                    sb1.append(v.getValue().toString());
                    sb1.append(LINEND);
                }
            }

            try {
                dos.write(sb1.toString().getBytes());
            } catch (IOException e) {
                result.setMessage2("文件头部写入异常");
                Log.e("FileUploadUtil", result.getMessage(), e);
                try {
                    dos.close();
                } catch (IOException e1) {
                    Log.e("FileUploadUtil", "文件写入流关闭异常", e1);
                }
                return result;
            }

            // Rebuilt empty at the end of each loop pass, so each file's part header is written
            // exactly once.
            StringBuffer sb2 = new StringBuffer("");//file参数
            /**
             * 这里重点注意：
             * name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
             * filename是文件的名字，包含后缀名
             */
            for (File file : files) {
                if (file == null) continue;
                sb2.append(PREFIX);
                sb2.append(BOUNDARY);
                sb2.append(LINEND);
                // All files share one field name taken from request.getFolder(); only the filename
                // changes, set to the file's simple name without its directory.
                sb2.append("Content-Disposition: form-data; name=\"" + request.getFolder() + "\"; filename=\""
                        + file.getName() + "\"" + LINEND);
                // The content type is looked up from the file name, with application/octet-stream
                // used when no match is found.
                String type = FileTypeMatchUtil.queryTypes(file.getName());
                if (type == null)
                    type = "application/octet-stream";//此处意思是使用二进制流传输
                sb2.append("Content-Type: " + type + LINEND);
                sb2.append(LINEND);      //添加完请求头 要回车换行

                try {
                    dos.write(sb2.toString().getBytes());
                } catch (IOException e) {
                    result.setMessage2("文件头部写入异常");
                    Log.e("FileUploadUtil", result.getMessage(), e);
                    try {
                        dos.close();
                    } catch (IOException e1) {
                        Log.e("FileUploadUtil", "文件写入流关闭异常", e1);
                    }
                    return result;
                }

                //读入二进制文件
                is = new FileInputStream(file);
                // File bytes are copied in 1024-byte chunks; if a read or write throws, the outer
                // finally closes this stream.
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
                dos.write(LINEND.getBytes());      //添加完文件数据，回车换行
                sb2 = new StringBuffer("");
            }

            // The closing delimiter adds "--" after the boundary, e.g. boundary "abc" gives
            // "--abc--\r\n", which marks the end of the whole body.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();

            //结束标记写入
            dos.write(end_data);
            dos.flush();

            dos.close();

            //发起请求 ，解析服务器返回结果
            InputStream in = null;

            // Reading the response code sends the request; only 200 counts as success, and every
            // other status, including other 2xx codes, goes to the error branch.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                /**读取返回的流数据*/
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                in = conn.getInputStream();
                try {
                    if (in != null) {
                        byte[] arr = new byte[1024];
                        int len = 0;
                        while ((len = in.read(arr)) > 0) baos.write(arr, 0, len);
                    }
                } catch (Exception e) {
                    result.setMessage2("读取返回stream异常");
                    Log.e("FileUploadUtil", result.getMessage(), e);
                    // Returning here still runs the finally below, closing both streams.
                    return result;
                } finally {
                    baos.close();
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Log.e("FileUploadUtil", "读取返回stream关闭异常", e);
                        }
                    }
                }

                // The body is trimmed and sorted by shape: an object is stored unchanged; an array
                // such as [1,2] is wrapped as {"data":[1,2]}; empty text, "null" or "nan" becomes
                // "{}"; any other text leaves data null.
                String txt = new String(baos.toByteArray()).trim();

                if (txt.startsWith("{") && txt.endsWith("}"))
                    result.setData(txt);
                else if (txt.startsWith("[") && txt.endsWith("]")) {
                    JSONArray array = JSON.parseArray(txt);
                    JSONObject json = new JSONObject();
                    json.put("data", array);
                    result.setData(json.toJSONString());
                }
                else if (txt.length() == 0 || txt.toLowerCase(Locale.CHINESE).equals("null") || txt.toLowerCase(Locale.CHINESE).equals("nan"))
                    result.setData("{}");
                // Set for every 200 response whose body was read whole, whatever shape it had.
                result.setSuccess(true);
            } else { //解析服务器非成功状态信息
                // On a non-200 status, success stays false and the message comes from the error
                // stream: a fixed text if that stream is empty, the "errormessage" field if it is
                // a JSON object, or the raw text if parsing fails or it is not an object.
                String errText = null;
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream eis = conn.getErrorStream();
                    int len = 0;
                    byte[] arr = new byte[1024];
                    if (eis != null) while ((len = eis.read(arr)) > 0) baos.write(arr, 0, len);
                    baos.close();

                    errText = new String(baos.toByteArray()).trim();
                    if (errText.length() == 0) {
                        result.setMessage2("服务器异常信息为空");
                        Log.e("FileUploadUtil", result.getMessage());
                        return result;
                    }
                    if (errText.startsWith("{") && errText.endsWith("}")) {
                        try {
                            JSONObject errObj = JSON.parseObject(errText);
                            result.setMessage2(errObj.getString("errormessage"));
                            Log.e("FileUploadUtil", result.getMessage());
                            return result;
                        } catch (Exception e) {
                            result.setMessage2(errText);
                            Log.e("FileUploadUtil", result.getMessage());
                            return result;
                        }
                    }
                    result.setMessage2(errText);
                    Log.e("FileUploadUtil", result.getMessage());
                    return result;
                } catch (IOException e) {
                    result.setMessage2("服务器异常信息未知");
                    Log.e("FileUploadUtil", result.getMessage(), e);
                    return result;
                }
            }
        } catch (FileNotFoundException e) {
            result.setMessage2("文件找不到");
            Log.e("FileUploadUtil", result.getMessage(), e);
            return result;
        } catch (IOException e) {
            result.setMessage2("文件写入异常");
            Log.e("FileUploadUtil", result.getMessage(), e);
            return result;
        }
        finally {
            // Runs for every return inside the try block, closing the last file stream and
            // releasing the connection.
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("FileUploadUtil", "文件写入流关闭异常", e);
                }
            }
            conn.disconnect();
        }

        return result;
    }

    @Override
    protected void onPostExecute(UploadResult result) {
        if(loadingMask != null) loadingMask.unmask();
        if(!result.success && request != null) {
            // The top of the application's activity stack is compared with the stored activity, so
            // the error dialog appears only when that activity is still in front and not
            // finishing.
            BaseActivity activity = sActivity != null ? ((CrashApplication) sActivity.getApplicationContext())
                    .getActivityStack().lastElement() : null;
            if(sActivity != null && !sActivity.isFinishing() && activity == sActivity && sActivity != null){
                CustomDialog.Builder builder = new CustomDialog.Builder(sActivity).setTitle("溫馨提示").setCancelOnOut(true)
                        .setMessage(result.getMessage());
                CustomDialog dialog = builder.create();
                dialog.show();
            }
        }
        // The callback is called for success and failure alike; data may be null on failure or
        // when a 200 body had no known shape.
        if(request != null && request.getCallback() != null){
            request.getCallback().onResult(result.success, result.data, request);
        }
    }

    /**
     * Inner class whose fields onPostExecute reads directly; success is set only at the end of a
     * fully read 200 response.
     */
    class UploadResult {
        boolean success;
        String data;
        String message;

        public String getMessage() {
            return message;
        }

        public void setMessage2(String message) {
            this.message = message;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

    }

    /**
     * Receives the server's reply parsed as a JSON object, and only for a successful upload.
     */
    public interface JsonCallback{
        void onResult(JSONObject json);
    }
}
