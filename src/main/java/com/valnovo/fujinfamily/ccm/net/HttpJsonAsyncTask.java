/*
 * Sends one HTTP GET or POST request off the main thread and hands the JSON reply, or a
 * JSON-shaped error, to the caller's callback on the UI thread. Callers go through the static
 * factories or the Builder, which check the Context, network and URL and then always execute the
 * task. doInBackground builds the connection with the stored JSESSIONID cookie, reads the body and
 * maps failures to readable messages. onPostExecute shows errors in a dialog or toast, may start
 * an update check, and calls the callback. downloadUpdate fetches an update file with a blocking
 * progress mask.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.exceptions.HttpJsonAsyncTaskException;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Input is a single HttpJsonAsyncOptions and the result is a JSON string whose "error" and
 * "errormessage" fields carry any failure.
 */
public class HttpJsonAsyncTask extends AsyncTask<HttpJsonAsyncOptions, Void, String>
{

    /**
     * Used for preferences, connectivity checks, dialogs and toasts, so it must stay valid until
     * onPostExecute runs.
     */
    Context context;
    /**
     * Set false by the factories when a precheck fails, which makes doInBackground skip the
     * network and report errorMessage.
     */
    private boolean valid = true;
    /**
     * Messages are appended with +=, but each failing precheck returns at once, so it holds at
     * most one message.
     */
    private String errorMessage = "";
    /**
     * Assigned in doInBackground from the execute argument; onPostExecute reads the callbacks from
     * it.
     */
    private HttpJsonAsyncOptions options;
    private boolean showProgress;
    /**
     * Stays null unless a progress dialog was shown, and onPostExecute checks for null before
     * dismissing it.
     */
    private LoadingDialog progress;
    /**
     * Created lazily by downloadUpdate and reused on later calls for the same task.
     */
    FileDownloader downloader;

    /**
     * Returns null only for a null context. Every other path executes the task, so failed
     * prechecks still reach the callback through onPostExecute.
     */
    public static HttpJsonAsyncTask create2(Context context, HttpJsonAsyncOptions option) {
        if (context == null) {
            Log.e("HttpJsonAsyncTask", "Activity不能為空");
            return null;
        }
        HttpJsonAsyncTask task = new HttpJsonAsyncTask();
        task.context = context;
        // Checked before the URL, so with no network the reported message is about connectivity
        // even if the URL is also empty.
        if (!com.bumptech.glide.load.AppUtil.isNetworkConnected(context)) {
            task.valid = false;
            task.errorMessage += "無可用的網絡連接";
            Log.e("HttpJsonAsyncTask", "無可用的網絡連接");
            // Executed with valid false, so doInBackground returns
            // {"error":true,"errormessage":...} without opening a connection.
            task.execute(option);
            return task;
        }

        // Set only after the network check, so on the no-network path showProgress stays false and
        // onPostExecute has no dialog to dismiss.
        task.showProgress = option.isShowProgress();

        if (option.getUrl() == null || option.getUrl().trim().length() == 0) {
            task.valid = false;
            task.errorMessage += "請求URL不能為空";
            Log.e("HttpJsonAsyncTask", "請求URL不能為空");
            task.execute(option);
            return task;
        }

        // A dialog needs an Activity. With any other Context the request still runs, only without
        // a progress indicator.
        if(option.isShowProgress() && context instanceof android.app.Activity)
            task.progress = LoadingDialog.show((android.app.Activity)context, option.getMaskMessage());

        task.execute(option);
        return task;
    }

    /**
     * create and executeRequest both delegate to create2 unchanged.
     */
    public static HttpJsonAsyncTask create(Context context, HttpJsonAsyncOptions option) {
        return create2(context, option);
    }

    public static HttpJsonAsyncTask executeRequest(Context context, HttpJsonAsyncOptions option) {
        return create2(context, option);
    }

    /**
     * Unlike create2, takes the progress flag as an argument and always uses a fixed progress
     * message, ignoring the option's mask message.
     */
    public static HttpJsonAsyncTask createForFragment(boolean showProgress, Context context,
        HttpJsonAsyncOptions options) {
        if (context == null) {
            Log.e("HttpJsonAsyncTask", "Activity不能為空");
            return null;
        }
        HttpJsonAsyncTask task = new HttpJsonAsyncTask();
        task.context = context;
        task.showProgress = showProgress;

        if (!com.bumptech.glide.load.AppUtil.isNetworkConnected(context)) {
            task.valid = false;
            task.errorMessage += "無可用的網絡連接";
            Log.e("HttpJsonAsyncTask", "無可用的網絡連接");
            task.execute(options);
            return task;
        }

        CcmFragment fragment = null;
        // Precondition: the context must be a CcmFragmentActivity, or this cast throws. The loop
        // keeps the first visible fragment.
        List<CcmFragment> currentFragments = ((CcmFragmentActivity) task.context).getCurrentFragments();
        if (currentFragments != null && !currentFragments.isEmpty()) {
            for (CcmFragment f : currentFragments) {
                if (f.isVisible()) {
                    fragment = f;
                    break;
                }
            }
        }
        if (fragment != null && !com.bumptech.glide.load.AppUtil.isNetworkConnected(context)) {
            task.valid = false;
            task.errorMessage += "網絡發生變化，請先重新加載數據再訪問";
            Log.e("HttpJsonAsyncTask", "網絡發生變化，無法訪問");

            task.execute(options);
            return task;
        }

        if (options.getUrl() == null || options.getUrl().trim().length() == 0) {
            task.valid = false;
            task.errorMessage += "請求URL不能為空";
            Log.e("HttpJsonAsyncTask", "請求URL不能為空");
            task.execute(options);
            return task;
        }

        task.execute(options);
        // Shown only when the request passed every precheck, because each failing check returns
        // earlier.
        if(showProgress && context instanceof android.app.Activity)
            task.progress = LoadingDialog.show((android.app.Activity)context, "加載中...");
        return task;
    }

    /**
     * The result string is parsed again in onPostExecute. Error paths return the partly filled
     * jsonResult rather than null.
     */
    @Override
    protected String doInBackground(HttpJsonAsyncOptions... params) {
        HttpURLConnection connection = null;
        JSONObject jsonResult = new JSONObject();
        // Stored in a field because onPostExecute receives only the result string, yet needs the
        // callbacks.
        options = params[0];
        // For example, with no network this returns {"error":true,"errormessage":"無可用的網絡連接"}.
        if (!valid) {
            jsonResult.put("error", true);
            jsonResult.put("errormessage", errorMessage);
            return jsonResult.toJSONString();
        }
        jsonResult.put("error", false);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The session id saved by an earlier response in the finally block below is sent as a
        // Cookie header.
        String JSESSIONID = sharedPrefs.getString("HTTP_JSESSIONID", null);

        // Replaced only when the response body parses. Every catch branch leaves it pointing at
        // jsonResult with error set.
        JSON result = jsonResult;
        try {
            URL url;
            if(options.getRequestType() == HttpJsonAsyncOptions.RequestType.POST
                || options.getRequestType() == HttpJsonAsyncOptions.RequestType.GET) {
                if(options.getRequestType() == HttpJsonAsyncOptions.RequestType.GET) {
                    if (options.getParams() != null && !options.getParams().isEmpty()) {
                        // Each param is passed through AppUtil.escape and then appended as a query
                        // parameter, and Uri.Builder encodes it again. The POST-with-JSON branch
                        // skips the escape step.
                        Uri.Builder builder = Uri.parse(options.getUrl()).buildUpon();
                        for (String key : options.getParams().keySet()) {
                            builder.appendQueryParameter(key,
                                com.bumptech.glide.load.AppUtil.escape(options.getParams().get(key)));
                        }
                        url = new URL(builder.build().toString());
                    } else {
                        url = new URL(options.getUrl());
                    }
                    // The final address is whatever Urls.server returns for the built URL, not the
                    // URL itself.
                    connection = (HttpURLConnection) new URL(Urls.server(url.toString())).openConnection();
                    connection.setRequestMethod("GET");
                    connection.addRequestProperty("x-requested-with", "XMLHttpRequest");
                    connection.addRequestProperty("Cookie", "JSESSIONID=" + JSESSIONID);

                    if (options.getParams() != null) {
                        options.getParams().get("JSESSIONID");
                    }

                    // Caller headers are added after the defaults, and addRequestProperty appends
                    // rather than replaces, so a caller's Cookie adds a second value.
                    if (options.getHeaders() != null && !options.getHeaders().isEmpty()) {
                        Map<String, String> headers = options.getHeaders();
                        Set<String> mapKeys = headers.keySet();
                        for (String key : mapKeys) {
                            connection.addRequestProperty(key, headers.get(key));
                        }
                    }
                } else {

                    StringBuffer sb = new StringBuffer("");
                    // A non-blank JSON body sends the params in the query string. Otherwise they
                    // become a form-encoded body.
                    if (options.getJsonData() != null && options.getJsonData().trim().length() > 0) {
                        // JSON請求體，參數拼接到URL上
                        if (options.getParams() != null && !options.getParams().isEmpty()) {
                            Uri.Builder builder = Uri.parse(options.getUrl()).buildUpon();
                            for (String key : options.getParams().keySet()) {
                                // A null value becomes an empty query value, and other values use
                                // toString.
                                builder.appendQueryParameter(key, options.getParams().get(key) == null ? ""
                                        : options.getParams().get(key).toString());
                            }
                            url = new URL(builder.build().toString());
                        } else {
                            url = new URL(options.getUrl());
                        }

                        try {
                            sb.append(options.getJsonData());
                        } catch (Exception e) {
                            throw new HttpJsonAsyncTaskException(e);
                        }
                    } else {
                        // 表單請求體：key=value&key=value
                        url = new URL(options.getUrl());
                        // For example {a=1, b="x y"} gives "a=1&b=x%20y", with pairs in the map's
                        // iteration order. A null value is written as the text "null".
                        if (options.getParams() != null && !options.getParams().isEmpty()) {
                            int count = 0;
                            for (String key : options.getParams().keySet()) {
                                if (count > 0) {
                                    sb.append("&");
                                }
                                sb.append(Uri.encode(key));
                                sb.append("=");
                                sb.append(Uri.encode(String.valueOf(options.getParams().get(key))));
                                count++;
                            }
                        }
                    }

                    connection = (HttpURLConnection) new URL(Urls.server(url.toString())).openConnection();
                    connection.setRequestMethod("POST");
                    connection.addRequestProperty("x-requested-with", "XMLHttpRequest");
                    connection.addRequestProperty("Cookie", "JSESSIONID=" + JSESSIONID);


                    // Content-Type is set only for JSON bodies. Form bodies get no explicit
                    // Content-Type here.
                    if (options.getJsonData() != null && options.getJsonData().trim().length() > 0) {
                        connection.setRequestMethod("POST");
                        connection.addRequestProperty("Content-Type", "application/json");
                    }

                    if (options.getHeaders() != null && !options.getHeaders().isEmpty()) {
                        Map<String, String> headers = options.getHeaders();
                        Set<String> mapKeys = headers.keySet();
                        for (String key : mapKeys) {
                            connection.addRequestProperty(key, headers.get(key));
                        }
                    }
                    // setDoOutput must be set before getOutputStream, or that call fails.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    // The body is written with the platform default charset and flushed. The
                    // stream closes when the connection disconnects in finally.
                    PrintWriter writer = new PrintWriter(connection.getOutputStream());
                    writer.print(sb.toString());
                    writer.flush();
                }
            }

            String responseText;
            ByteArrayOutputStream baos;
            InputStream in;

            baos = new ByteArrayOutputStream();
            in = connection.getInputStream();
            // Any status other than 200, including other 2xx codes, goes to the IOException
            // handler, which maps the code to a message.
            int status = connection.getResponseCode();
            if (status == 200) {
                int len;
                byte[] buf = new byte[1024];
                // Reads 1024-byte chunks until read returns -1. A zero-length read would also end
                // the loop.
                while ((len = in.read(buf)) > 0) {
                    baos.write(buf, 0, len);
                }
            } else {
                throw new IOException("返回連接狀態-不成功");
            }

            baos.close();
            // Decoded with the platform default charset.
            responseText = new String(baos.toByteArray());
            // A body that is not a JSON object makes parseObject throw, and the generic catch
            // turns that into an error result.
            result = JSON.parseObject(responseText);
        } catch (MalformedURLException e) {
            jsonResult.put("error", true);
            jsonResult.put("errormessage", "URL格式不正確");
            Log.e("HttpJsonAsyncTask", "URL格式不正確", e);
        } catch (IOException e) {
            Log.e("HttpJsonAsyncTask", "獲得Http連接失敗", e);
            jsonResult.put("error", true);
            // Stays -1 if getResponseCode itself throws, such as when no server answered, and
            // selects the first message below.
            int responseCode = -1;
            try {
                responseCode = connection.getResponseCode();
            } catch (IOException e1) {
                Log.e("HttpJsonAsyncTask", "獲得連接返回內部未知錯誤", e1);
            }

            // Codes are checked one by one, so specific codes such as 503 and 504 win over the
            // 551–599 range below.
            if (responseCode == -1) {
                jsonResult.put("errormessage", "請求服務器未找到或未正確嚮應");
            } else if (responseCode == 504) {
                jsonResult.put("errormessage", "請求服務器繁忙，稍後再試");
            } else if (responseCode == 404) {
                jsonResult.put("errormessage", "請求的網絡路徑未找到");
            } else if (responseCode == 502) {
                jsonResult.put("errormessage", "服務器未找到");
            } else if (responseCode == 403) {
                jsonResult.put("errormessage", "禁止访问");
            } else if (responseCode == 405) {
                jsonResult.put("errormessage", "資源被禁止");
            } else if (responseCode == 408) {
                jsonResult.put("errormessage", "客戶端請求超時");
            } else if (responseCode == 305) {
                jsonResult.put("errormessage", "使用代理");
            } else if (responseCode == 500) {
                // The default text is kept when the error body is missing, unreadable or not JSON.
                // Otherwise the server's "errormessage" field is appended.
                String result500 = "未知";
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream in = connection.getErrorStream();

                    byte[] buf = new byte[1024];

                    int len;
                    // getErrorStream can return null when there is no error body, so the loop is
                    // skipped and the default stays.
                    while (in != null && (len = in.read(buf)) > 0) {
                        baos.write(buf, 0, len);
                    }

                    baos.close();

                    try {
                        // 采用json方式返回
                        JSONObject jsonObject = JSON.parseObject(new String(baos.toByteArray()));

                        result500 = jsonObject.getString("errormessage");
                    } catch (Exception e2) {
                    }
                } catch (IOException e1) {
                    Log.e("HttpJsonAsyncTask", "connection返回異常捕獲出現錯誤", e1);
                }
                jsonResult.put("errormessage", "服務器內部錯誤:" + result500);
            } else if (responseCode == 503) {
                jsonResult.put("errormessage", "服務器未嚮應");
            } else if (responseCode > 550 && (responseCode < 600)) {


                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream in = connection.getErrorStream();

                    byte[] buf = new byte[1024];

                    int len;
                    while ((len = in.read(buf)) > 0) {
                        baos.write(buf, 0, len);
                    }

                    baos.close();

                    String errorText = new String(baos.toByteArray()).trim();

                    // For example, "{\"errormessage\":\"busy\"}" gives "busy", while plain
                    // "Service down" is used verbatim.
                    if (!errorText.startsWith("{") || !errorText.endsWith("}")) {
                        jsonResult.put("errormessage", errorText);
                    } else {
                        try {
                            JSONObject jsonResp = JSON.parseObject(errorText);
                            jsonResult.put("errormessage", jsonResp.getString("errormessage"));
                        } catch (Exception e1) {
                            Log.e("HttpJsonAsyncTask", "返回異常信息JSON格式錯誤", e1);
                        }
                    }

                } catch (Exception e1) {
                    jsonResult.put("errormessage", "無法讀取服務器異常信息");
                    Log.e("HttpJsonAsyncTask", "無法讀取服務器異常信息", e1);
                }
            } else {
                jsonResult.put("errormessage", "錯誤" + responseCode);
            }
        } catch (Exception e) {
            jsonResult.put("error", true);
            String msg;
            if (e.getMessage() == null || e.getMessage().trim().length() == 0) {
                msg = e.toString();
            } else {
                msg = e.getMessage();
            }
            jsonResult.put("errormessage", msg);
        } finally {

            // Runs on success and failure alike, so any JSESSIONID the server sets is kept even
            // when the request fails.
            if (connection != null) {
                // 保存服務器返回的JSESSIONID
                String s = connection.getHeaderField("Set-Cookie");

                if (s != null) {
                    // For example "JSESSIONID=abc; Path=/" splits into "JSESSIONID=abc" and "
                    // Path=/". Only the first part matches, so "abc" is stored. A pair whose value
                    // contains '=' splits into three parts and is ignored.
                    String[] cookies = s.split(";");
                    if (cookies != null && cookies.length > 0) {
                        for (String cookie : cookies) {
                            String[] attr = cookie.split("=");
                            if (attr != null && attr.length == 2) {
                                if ("JSESSIONID".equals(attr[0])) {
                                    // commit writes to disk synchronously, which is acceptable
                                    // here because this runs on the background thread.
                                    sharedPrefs.edit().putString("HTTP_JSESSIONID", attr[1]).commit();
                                }
                            }
                        }
                    }
                }
                connection.disconnect();
            }
        }

        // Returns the parsed server reply on success. Otherwise it returns jsonResult with error
        // true.
        return result == null ? null : result.toJSONString();
    }

    /**
     * Runs on the UI thread. The progress dialog is closed first, then errors are shown, then
     * exactly one callback runs if options is set.
     */
    @Override
    protected void onPostExecute(String s)
    {
        if(showProgress && context instanceof Activity && progress != null)
            progress.dismiss();
        JSONObject jsonObject = null;
        try {
            // An unparsable result shows a toast on MainActivity.instance, and the method returns
            // without calling any callback.
            jsonObject = JSON.parseObject(s);
        }catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据返回json格式异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean error = true;
        if (jsonObject == null) {
            error = true;
        } else {
            // getString gives "true" for a Boolean true. A missing field gives null, which counts
            // as no error.
            error = "true".equals(jsonObject.getString("error"));
        }
        String message;
        if (jsonObject == null) {
            message = "內部未知異常，json格式錯誤：" + s;
        } else {
            message = jsonObject.getString("errormessage");
        }

        // A transport error makes success false, and so does a reply whose "success" field reads
        // "false". A reply without that field counts as success.
        Boolean success = true;

        if (error) {
            success = false;
        } else {
            if ("false".equals(jsonObject.getString("success"))) {
                success = false;
            }
        }

        if (options != null) {
            HttpJsonAsyncOptions.HttpJsonOptionsCallback2 callback2 = options.getCallback2();

            if (error) {
                // A message containing the upgrade phrase, in either character form, starts a
                // version query instead of showing the message. The current version and this task
                // are passed to UpdateChecker.
                if(message != null && ((message.indexOf("升級到") >= 0)||(message.indexOf("升级到") >= 0))) {

                    int versionCode = com.bumptech.glide.load.AppUtil.getVersionCode(context);
                    final String versionName = com.bumptech.glide.load.AppUtil.getVersion(context);  //当前版本
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("versionFlag", Urls.base.getVersionFlag());
                    com.valnovo.fujinfamily.util.HttpJsonAsyncTask.launch(context, new com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions(true, "檢測更新",
                            true, RequestType.GET, Urls.server("http://update.example/app/login/queryAVersion.action"), params,
                            new UpdateChecker(this,versionName,versionCode,message)));
                } else {
                    // A finishing Activity cannot show a dialog, so a toast is used. Non-Activity
                    // contexts always get a toast.
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            AlertDialog dialog = builder.setIcon(android.R.drawable.ic_dialog_info)
                                    .setTitle("溫馨提示")
                                    .setMessage(message)
                                    .create();
                            dialog.show();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // callback2 takes precedence. The older callback runs only when callback2 is null and
            // receives the raw result string instead of the parsed object.
            if (callback2 != null) {
                if (success) {
                    callback2.success(jsonObject, options);
                } else {
                    callback2.failed(message, jsonObject, options);
                }
            } else if (options.getCallback() != null) {
                (options.getCallback()).callback(success, s, options);
            }
        }
    }

    /**
     * Collects the request settings and runs them through create2. Each setter returns the same
     * builder for chaining.
     */
    public static class Builder {
        private Context context;
        private Map<String, String> headers;
        private Map<String, Object> params;
        private HttpJsonAsyncOptions.HttpJsonOptionsCallback2 callback;
        private HttpJsonAsyncOptions.RequestType requestType;
        private String jsonData;
        private String url;
        private boolean showProgress = false;
        private String maskMessage = "加載中...";

        /**
         * Defaults are GET, no headers or params, no callback and no progress dialog. The URL must
         * be set before execute, or the request fails as empty.
         */
        public Builder(Context context) {
            this.context = context;
            this.headers = new HashMap<>();
            this.params = new HashMap<>();
            this.callback = null;
            this.requestType = HttpJsonAsyncOptions.RequestType.GET;
            this.jsonData = null;
            this.url = null;
        }

        public Builder useGet() {
            this.requestType = HttpJsonAsyncOptions.RequestType.GET;
            return this;
        }

        public Builder usePost() {
            this.requestType = HttpJsonAsyncOptions.RequestType.POST;
            return this;
        }


        /**
         * A repeated key replaces the earlier value, since params is a HashMap.
         */
        public Builder addParam(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        public Builder setJsonData(String jsonData) {
            this.jsonData = jsonData;
            return this;
        }

        public Builder setCallback(HttpJsonAsyncOptions.HttpJsonOptionsCallback2 callback) {
            this.callback = callback;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Reads a string resource through the context, so the builder's context must be non-null.
         */
        public Builder setUrlFromResource(int resourceId) {
            this.url = context.getString(resourceId);
            return this;
        }

        /**
         * Sent as a header named "token", and a second call overwrites the first.
         */
        public Builder addToken(String token) {
            this.headers.put("token", token);
            return this;
        }

        public Builder showProgressWithMessage(String message) {
            this.showProgress = true;
            this.maskMessage = message;
            return this;
        }
        
        /**
         * May be called more than once. Each call builds fresh options around the same maps and
         * starts a new task.
         */
        public void execute() {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions();
            options.setUrl(url);
            options.setRequestType(requestType);
            options.setHeaders(headers);
            options.setCallback2(callback);
            options.setJsonData(jsonData);
            options.setParams(params);
            options.setMaskMessage(maskMessage);
            options.setShowProgress(showProgress);

            // The created task is not returned, so Builder callers learn the result only through
            // the callback.
            HttpJsonAsyncTask.create2(context, options);
        }
    }

    /**
     * Saves into app storage under the given file name. The mask blocks the screen while
     * DownloadProgressCallback receives progress.
     */
    static void downloadUpdate(HttpJsonAsyncTask asyncTask,String filename) {

        String filestr;
        // Uses the app's external files directory when external storage is mounted. Otherwise it
        // uses a private "apk" directory.
        if (Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(asyncTask.context.getExternalFilesDir(null).getAbsolutePath());
            filestr = stringBuilder.append(File.separator).toString();
        } else {
            File file = MainActivity.instance.getDir("apk", Context.MODE_PRIVATE);
            filestr = file.getAbsolutePath()+File.separator;
            File[] files = file.listFiles();
            // Clears earlier files from the private directory first, but only on this fallback
            // path and only its top-level files.
            if (files != null && files.length > 0) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
        File outFile = new File(filestr + filename);

        CustomMask mask = null;
        try {
            // Needs the task's context to be an Activity. Otherwise the failure is logged and the
            // download continues with a null mask.
            mask = CustomMask.mask((Activity)asyncTask.context, "程序下載中...");
            mask.setCanceledOnTouchOutside(false);
            mask.setCancelable(false);
        } catch (Exception e) {
            Log.e("HttpJsonAsyncTask", "創建mask失敗", e);
        }

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread.
        if (asyncTask.downloader == null) {
            asyncTask.downloader = new FileDownloader(new Handler());
        }
        asyncTask.downloader.start();
        asyncTask.downloader.getLooper();
        // The download address is the update base URL with the file name appended, for example
        // base + "app.apk".
        String downloadUrl = Urls.base.getUpdateDownloadUrl() + filename;
        asyncTask.downloader.download(
                outFile.getAbsolutePath(),
                downloadUrl,
                new DownloadProgressCallback(asyncTask, mask));

    }

}
