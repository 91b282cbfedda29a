/*
 * Runs one HTTP request off the main thread and hands the JSON reply to a callback. start checks
 * the URL, stores the context and executes the task. doInBackground builds a POST or GET
 * connection from the options and reads the body. It returns the server's JSON text, or a local
 * object with "error" and "errormessage". onPostExecute, which AsyncTask runs afterwards on the
 * main thread, reads the options field that doInBackground set; it shows a Toast when "error" is
 * true and calls the options callback with a success flag and the raw text.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.exceptions.HttpJsonAsyncTaskException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpJsonAsyncTask2 extends AsyncTask<HttpJsonAsyncOptions, Integer, String> {
    private Context context;
    private boolean valid = true;
    private String errormessage = "";
    private HttpJsonAsyncOptions options;
    /**
     * A null or blank URL does not stop execution: the task still runs, but doInBackground sees
     * valid as false and returns the error JSON without opening a connection.
     */
    public static HttpJsonAsyncTask2 start(Context context, HttpJsonAsyncOptions options) {
        HttpJsonAsyncTask2 task = new HttpJsonAsyncTask2();
        if(options.getUrl() == null || options.getUrl().trim().length() == 0) {
            task.valid = false;
            task.errormessage = task.errormessage + "請求URL不能為空";
            Log.e("HttpJsonAsyncTask", "請求URL不能為空");
        }
        task.context = context;
        task.execute(options);
        return task;
    }

    @Override
    protected String doInBackground(HttpJsonAsyncOptions... httpJsonAsyncOptions) {
        HttpURLConnection connection = null;
        URL reqUrl = null;
        Boolean iserror = true;
        JSONObject obje = new JSONObject();
        HttpJsonAsyncOptions options = httpJsonAsyncOptions[0];
        this.options = options;
        if(!valid) {
            obje.put("error", iserror);
            obje.put("errormessage", errormessage);
            return obje.toJSONString();
        } else {
            obje.put("error", !iserror);
        }
        try {
            String data = null;
            if(options.getRequestType() == HttpJsonAsyncOptions.RequestType.POST) {
                StringBuffer sb = new StringBuffer("");
                // With no JSON body, params are sent as a form body joined with "&", e.g.
                // {a:1,b:2} gives "a=1&b=2". Values are URL-encoded as text, so a null value
                // becomes the text "null".
                if(options.getJsonData() == null || options.getJsonData().trim().length() <= 0) {
                    reqUrl = new URL(options.getUrl());
                    if(options.getParams() != null && !options.getParams().isEmpty()) {
                        int i = 0;
                        for(String name : options.getParams().keySet()) {
                            if(i > 0){
                                sb.append("&");
                            }
                            sb.append(name);
                            sb.append("=");
                            sb.append(Uri.encode(String.valueOf(options.getParams().get(name))));
                            i++;
                        }
                    }
                } else {
                    // With a JSON body, params move to the query string instead, and a null value
                    // becomes an empty string, e.g. {a:null} gives "?a=".
                    if (options.getParams() != null && !options.getParams().isEmpty()) {
                        Uri.Builder builder = Uri.parse(options.getUrl()).buildUpon();
                        for(String name : options.getParams().keySet()) {
                            builder.appendQueryParameter(name, options.getParams().get(name) == null ? "":options.getParams().get(name).toString());
                        }

                        reqUrl = new URL(builder.build().toString());
                    } else {
                        reqUrl = new URL(options.getUrl());
                    }
                    // The body is parsed only to check that it is valid JSON; the original text is
                    // what gets sent, and a parse failure is rethrown as
                    // HttpJsonAsyncTaskException.
                    try {
                        JSON.parse(data = options.getJsonData());
                        sb.append(data);
                    } catch (Exception e) {
                        throw new HttpJsonAsyncTaskException(e);
                    }
                }
                // The built URL goes through Urls.server before the connection is opened; GET does
                // the same.
                connection = (HttpURLConnection) new URL(com.valnovo.fujinfamily.bean.Urls.server(reqUrl.toString())).openConnection();
                connection.setRequestMethod("POST");
                connection.addRequestProperty("x-requested-with", "XMLHttpRequest");
                // Only the JSON case gets an explicit Content-Type; the form body is sent without
                // one being set here.
                if(options.getJsonData() != null && options.getJsonData().trim().length() > 0) {
                    connection.setRequestMethod("POST");
                    connection.addRequestProperty("Content-Type", "application/json");
                }

                //send json data
                connection.setDoOutput(true);
                connection.setDoInput(true);
                PrintWriter out = new PrintWriter(connection.getOutputStream());
                out.print(sb.toString());
                out.flush();
            } else if(options.getRequestType() == HttpJsonAsyncOptions.RequestType.GET) {
                if(options.getParams() != null && !options.getParams().isEmpty()) {
                    Uri.Builder builder = Uri.parse(options.getUrl()).buildUpon();
                    for(String name : options.getParams().keySet()) {
                        // GET values go through AppUtil.escape before Uri.Builder encodes them
                        // while building the query.
                        builder.appendQueryParameter(name, AppUtil.escape(options.getParams().get(name)));
                    }

                    reqUrl = new URL(builder.build().toString());
                } else {
                    reqUrl = new URL(options.getUrl());
                }
                connection = (HttpURLConnection) new URL(com.valnovo.fujinfamily.bean.Urls.server(reqUrl.toString())).openConnection();
                connection.setRequestMethod("GET");
                connection.addRequestProperty("x-requested-with", "XMLHttpRequest");
                if(options.getParams() != null) options.getParams().get("JSESSIONID");
            }
            ByteArrayOutputStream outputBuf = new ByteArrayOutputStream();

            // HttpURLConnection throws from getInputStream for error statuses, so those land in
            // the IOException handler. A non-200 code that still gives a stream, such as 201, is
            // turned into an IOException here and ends as "錯誤201".
            InputStream in = connection.getInputStream();
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("返回連接狀態-不成功");
            }
            byte[] bufArr = new byte[1024];
            int len = 0;
            // Reads 1024-byte chunks until read returns -1; the bytes are then decoded with the
            // platform default charset.
            while((len = in.read(bufArr)) > 0) {
                outputBuf.write(bufArr, 0, len);
            }
            outputBuf.close();
            // An empty body makes parseObject return null, which becomes a JSONException for the
            // generic handler.
            JSONObject parsed = JSON.parseObject(new String(outputBuf.toByteArray()));
            if(parsed == null) {
                throw new com.alibaba.fastjson.JSONException("返回內容為空");
            }
            // The server object replaces the local one, so the "error": false set earlier is
            // dropped; a reply without "error" counts as no error in onPostExecute.
            obje = parsed;
        } catch (MalformedURLException e) {
            obje.put("error", iserror);
            obje.put("errormessage", "URL格式不正確");
            Log.e("HttpJsonAsyncTask", "URL格式不正確", e);
        } catch (IOException e) {
            Log.e("HttpJsonAsyncTask", "獲得Http連接失敗", e);
            obje.put("error", iserror);
            int rsponeseCode;
            // The response code is asked for again to choose a message; if that call also fails,
            // -1 selects the "no answer" message.
            try {
                rsponeseCode = connection.getResponseCode();
            } catch (IOException e1) {
                Log.e("HttpJsonAsyncTask", "獲得連接返回內部未知錯誤", e1);
                rsponeseCode = -1;
            }
            if(rsponeseCode == -1) {
                obje.put("errormessage", "請求服務器未找到或未正確嚮應");
            } else if(rsponeseCode == 504 ) {
                obje.put("errormessage", "請求服務器繁忙，稍後再試");
            } else if(rsponeseCode == 404) {
                obje.put("errormessage", "請求的網絡路徑未找到");
            } else if(rsponeseCode == 502) {
                obje.put("errormessage", "服務器未找到");
            } else if(rsponeseCode == 500) {
                // For 500 the error stream is read and its "errorMessage" field is appended; if
                // parsing throws, "未知" stays.
                String str = "未知";
                try {
                    ByteArrayOutputStream outputBuf = new ByteArrayOutputStream();
                    InputStream in = connection.getErrorStream();
                    byte[] bufArr = new byte[1024];
                    int len = 0;
                    while(in != null && (len = in.read(bufArr)) > 0) {
                        outputBuf.write(bufArr, 0, len);
                    }
                    outputBuf.close();
                    try {
                        str = JSON.parseObject(new String(outputBuf.toByteArray())).getString("errorMessage");
                    } catch (Exception e1) {
                    }
                } catch (IOException e1) {
                    Log.e("HttpJsonAsyncTask", "connection返回異常捕獲出現錯誤", e1);
                }
                obje.put("errormessage", "服務器內部錯誤:" + str);
            } else if(rsponeseCode == 503) {
                obje.put("errormessage", "服務器未嚮應");
            } else {
                obje.put("errormessage", "錯誤" + rsponeseCode);
            }
        } catch (Exception e) {
            obje.put("error", iserror);
            String msg;
            if (e.getMessage() == null || e.getMessage().trim().length() == 0)
                msg = e.toString();
            else
                msg = e.getMessage();
            obje.put("errormessage", msg);
        } finally {
            if(connection != null) {
                connection.disconnect();
            }
        }
        return obje.toJSONString();
    }

    @Override
    protected void onPostExecute(String s) {
        String retString = s;
        JSONObject obje = null;
        try {
            // If the text is not JSON, obje stays null, iserror becomes true and the raw text is
            // shown in the Toast.
            obje = JSON.parseObject(retString);
        } catch (Exception e) {
            Log.e("HttpJsonAsyncTask", "處理結果異常，非json格式", e);
        }
        boolean iserror = obje == null ? true : "true".equals(obje.getString("error")) ? true : false;
        final String show = obje == null ? "內部未知異常，json格式錯誤：" + retString : obje.getString("errormessage");
        if(iserror) {
            Toast.makeText(context, show, Toast.LENGTH_LONG).show();
        }
        // success is false when iserror is true or "success" equals "false", so a reply without
        // "success" counts as success. Because iserror is true whenever obje is null, the
        // short-circuit keeps obje.getString from running on null.
        boolean success = iserror || "false".equals(obje.getString("success")) ? false : true;
        if(options != null) {
            // The callback gets the raw string rather than the parsed object, along with the
            // options that were used.
            options.getCallback().callback(success, retString, options);
        }
    }
}
