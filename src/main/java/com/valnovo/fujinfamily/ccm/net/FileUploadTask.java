/*
 * Uploads one local file as a multipart POST in the background and reports the outcome through the
 * request's callback. upload checks the activity, URL, file and network on the calling thread, and
 * logs and stops at the first failure. Otherwise it starts the task and shows a progress mask.
 * doInBackground builds and sends the request and returns a status string. onPostExecute hides the
 * mask and treats only the exact text "成功" as success; any other string reaches the callback as
 * the error message.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.util.FileTypeMatchUtil;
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
import java.util.Map;
import java.util.UUID;

public class FileUploadTask extends AsyncTask<FileUploadRequest, Integer, String> {
    /**
     * Set by upload before execute, and used only to read the stored JSESSIONID.
     */
    private SharedPreferences preferences;
    /**
     * Assigned on the background thread and read afterwards in onPostExecute.
     */
    private FileUploadRequest request;
    private CustomMask progressMask;

    /**
     * Must run on the main thread, as AsyncTask.execute requires. A failed check only logs, so the
     * callback is not invoked in that case.
     */
    public static void upload(Activity activity, FileUploadRequest request) {
        if (activity == null) {
            Log.e("FileUploadUtil", "Activity不能為空");
        } else if (request.getUrl() == null || request.getUrl().trim().length() == 0) {
            Log.e("FileUploadUtil", "請求URL不能為空");
        } else if (request.getFile() == null || !request.getFile().exists() || !request.getFile().isFile()) {
            Log.e("FileUploadUtil", "文件不存在");
        } else if (!AppUtil.isNetworkConnected(activity)) {
            Log.e("FileUploadUtil", "無可用的網絡連接");
        } else {
            FileUploadTask task = new FileUploadTask();
            task.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            task.execute(request);
            // The mask is created after execute, but onPostExecute is posted to this same main
            // thread and cannot run before upload returns, so the field is set by then.
            task.progressMask = CustomMask.mask(activity, "上傳中...");
        }
    }

    @Override
    protected String doInBackground(FileUploadRequest... fileUploadRequests) {
        this.request = fileUploadRequests[0];
        // A random UUID serves as the multipart boundary, which makes it unlikely to occur inside
        // the file bytes.
        String boundary = UUID.randomUUID().toString();
        String ret = null;

        // When present, the stored session id is sent back as a Cookie header below; without it
        // the request carries no session cookie.
        String JSESSIONID = preferences == null ? null : preferences.getString("JSESSIONID", null);

        URL url;
        try {
            // The request path is resolved to a full address by Urls.server; each early failure
            // returns its own message string instead of throwing.
            url = new URL(com.valnovo.fujinfamily.bean.Urls.server(request.getUrl()));
        } catch (MalformedURLException e) {
            Log.e("FileUploadUtil", "請求路徑錯誤", e);
            return "請求路徑錯誤";
        }

        HttpURLConnection con;
        try {
            con = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            Log.e("FileUploadUtil", "獲得連接異常", e);
            return "獲得連接異常";
        }

        // Milliseconds: 100,000 ms is 100 seconds.
        con.setReadTimeout(100000);
        con.setConnectTimeout(100000);
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false); // Post 請求不能使用緩存
        try {
            con.setRequestMethod("POST");
        } catch (ProtocolException e) {
            Log.e("FileUploadUtil", "請求方法異常", e);
            return "請求方法異常";
        }
        con.setRequestProperty("Charset", "utf-8");
        con.setRequestProperty("connection", "keep-alive");
        con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

        // The token and any other extra headers are added after the fixed ones; addRequestProperty
        // appends rather than replaces.
        if (request.getHeaders() != null && !request.getHeaders().isEmpty()) {
            Map<String, String> headers = request.getHeaders();
            for (String key : headers.keySet()) {
                con.addRequestProperty(key, headers.get(key));
            }
        }

        if (JSESSIONID != null) {
            con.addRequestProperty("Cookie", "JSESSIONID=" + JSESSIONID);
        }

        OutputStream outputBuffer;
        File file = request.getFile();
        // Checked again because the file can change between the check in upload and this
        // background run.
        if (file != null && file.exists() && file.isFile()) {
            try {
                // A failure to open the output stream is reported with the same message as a
                // missing file.
                outputBuffer = con.getOutputStream();
            } catch (IOException e) {
                Log.e("FileUploadUtil", "文件為空");
                return "文件為空";
            }

            DataOutputStream outputStream = new DataOutputStream(outputBuffer);
            // Part header: the boundary line, an Accept line, Content-Disposition naming the form
            // field fileInfo and the file's name, then Content-Type and a blank line before the
            // raw bytes.
            StringBuffer sb = new StringBuffer();
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
                    .append("\r\n");
            sb.append(
                    "Content-Disposition: form-data; name=\"fileInfo\"; filename=\"" + file.getName()
                            + "\"\r\n");
            // Falls back to application/octet-stream when FileTypeMatchUtil returns null for the
            // name.
            String mime = FileTypeMatchUtil.queryTypes(file.getName());
            sb.append("Content-Type: " + (mime != null ? mime : "application/octet-stream") + "\r\n")
                    .append("\r\n");
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android, so a
                // non-ASCII file name is sent in UTF-8.
                outputStream.write(sb.toString().getBytes());
            } catch (IOException e) {
                Log.e("FileUploadUtil", "文件頭部寫入異常", e);
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    Log.e("FileUploadUtil", "文件寫入流關閉異常", e1);
                }
                return "文件頭部寫入異常";
            }

            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                int len;
                // Copies the file in 1 KB chunks; read returns -1 only at end of file.
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                // CRLF ends the file part, and the boundary followed by -- closes the multipart
                // body. The stream is flushed and closed before the response code is read.
                outputStream.write("\r\n".getBytes());
                outputStream.write(("--" + boundary + "--\r\n").getBytes());
                outputStream.flush();
                outputStream.close();
                // Only 200 counts as success; any other code, for example 201 or 500, goes to the
                // error-body branch.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ret = "成功";
                } else {
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // getErrorStream can return null when there is no error body; baos then
                        // stays empty and the empty-message text is returned.
                        InputStream es = con.getErrorStream();
                        byte[] data = new byte[1024];
                        if (es != null) {
                            while ((len = es.read(data)) > 0)
                                baos.write(data, 0, len);
                            es.close();
                        }
                        baos.close();
                        ret = new String(baos.toByteArray()).trim();
                        if (ret.length() == 0) {
                            ret = "服務器異常信息為空";
                            Log.e("FileUploadUtil", "服務器異常信息為空");
                        } else if (ret.startsWith("{") && ret.endsWith("}")) {
                            try {
                                JSONObject jsonObj = JSON.parseObject(ret);
                                if ("show".equals(jsonObj.get("errortype"))) {
                                    String message = jsonObj.getString("errormessage");
                                    Log.e("FileUploadUtil", message);
                                    ret = message;
                                } else {
                                    ret = "服務器內部異常";
                                    Log.e("FileUploadUtil", ret);
                                }
                            } catch (Exception e) {
                                Log.e("FileUploadUtil", ret);
                            }
                        } else {
                            Log.e("FileUploadUtil", ret);
                        }
                    } catch (IOException e) {
                        ret = "服務器異常信息未知";
                        Log.e("FileUploadUtil", ret, e);
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e("FileUploadUtil", "文件找不到", e);
                ret = "文件找不到";
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    Log.e("FileUploadUtil", "文件寫入流關閉異常", e1);
                }
            } catch (IOException e) {
                Log.e("FileUploadUtil", "文件寫入異常", e);
                ret = "文件寫入異常";
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    Log.e("FileUploadUtil", "文件寫入流關閉異常", e1);
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e("FileUploadUtil", "文件寫入流關閉異常", e);
                    }
                }
                con.disconnect();
            }
        } else {
            Log.e("FileUploadUtil", "文件為空");
            ret = "文件為空";
        }
        return ret;
    }

    @Override
    protected void onPostExecute(String s) {
        progressMask.unmask();
        // Success is decided by an exact match with the text set on HTTP 200.
        boolean isSuccess = "成功".equals(s);
        if (request != null && request.getCallback() != null) {
            request.getCallback().onComplete(isSuccess, s, request);
        }
    }
}
