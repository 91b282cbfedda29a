/*
 * Downloads remote files to local paths on its own HandlerThread and reports each outcome through
 * the caller's Handler. download() records a local path to remote address pair in pending and
 * queues the path. The worker's handleMessage opens the HTTP connection, streams the body into the
 * file and posts Runnable tasks (progress, success or a failure kind) to callbackHandler. Those
 * tasks compare pending with the address they captured, so after cancel() clears pending, later
 * results become a stale-URL failure. workHandler exists only once start() has prepared the
 * looper.
 */
package com.valnovo.fujinfamily.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FileDownloader extends HandlerThread {
    /**
     * Keyed by local file path, with the remote address as value; it is synchronized because
     * download() and cancel() write it on the caller's thread while the worker and callbackHandler
     * threads read and remove entries.
     */
    Map<String, String> pending = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * A single shared callback: each download() replaces it, and every posted task reads it when
     * it runs, so results for earlier paths go to the latest callback.
     */
    DownloadCallback callback;
    Handler callbackHandler;
    /**
     * Created in onLooperPrepared; it is null until start() has prepared the looper, and cancel()
     * dereferences it, so cancel() needs the thread started.
     */
    Handler workHandler;

    public FileDownloader(Handler handler) {
        super("FileDownloader");
        callbackHandler = handler;
    }

    /**
     * 取消
     */
    public void cancel() {
        // Drops queued downloads that have not started; one already running keeps going, but its
        // results are reported as stale because its pending entry is gone.
        workHandler.removeMessages(0);
        pending.clear();
    }

    /**
     * 下載
     * @param url 本地檔案路徑
     * @param expected 遠端地址
     * @param callback 進度回調
     */
    public void download(String url, String expected, DownloadCallback callback) {
        pending.put(url, expected);
        if (workHandler == null) {
            callbackHandler.obtainMessage(0, url).sendToTarget();
        } else {
            workHandler.obtainMessage(0, url).sendToTarget();
        }
        this.callback = callback;
    }

    @Override
    protected void onLooperPrepared() {
        // A Handler built without a Looper binds to the current thread's looper, which inside
        // onLooperPrepared belongs to this HandlerThread, so handleMessage runs off the caller's
        // thread.
        workHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String url =  (String) msg.obj;
                // The parent directory is everything before the last '/', so "/files/app/a.apk"
                // gives "/files/app". It is not created here, and a missing directory fails the
                // download.
                File dir = new File(url.substring(0, url.lastIndexOf("/")));
                if (!dir.exists()) {
                    callbackHandler.post(new MissingDirTask(FileDownloader.this, dir));
                    Log.e("FileDownloader", "本地目錄不存在->"+dir.getAbsolutePath());
                    return;
                }
                // Null means the path was cancelled or was never queued through download().
                String urlExpected = pending.get(url);
                URL remoteUrl;
                if (urlExpected == null) {
                    callbackHandler.post(new NullUrlTask(FileDownloader.this, url, urlExpected));
                    return;
                }
                try {
                    remoteUrl = new URL(com.valnovo.fujinfamily.bean.Urls.server(urlExpected));
                } catch (MalformedURLException e) {
                    callbackHandler.post(new MalformedUrlTask(FileDownloader.this, url, urlExpected));
                    Log.e("FileDownloader", "文件地址不正確", e);
                    return;
                }
                HttpURLConnection con;
                try {
                    con = (HttpURLConnection) remoteUrl.openConnection();
                } catch (IOException e) {
                    callbackHandler.post(new ConnectFailTask(FileDownloader.this, url, urlExpected));
                    Log.e("FileDownloader", "開啟連接失敗", e);
                    return;
                }
                InputStream is;
                try {
                    is = con.getInputStream();
                } catch (IOException e) {
                    // getInputStream throws for error statuses, so the status is fetched here to
                    // pick a message, and -1 remains if even that fails; for example 404 maps to
                    // "請求的資源未找到" and any unlisted code gets the generic message.
                    int status = -1;
                    try {
                        status = con.getResponseCode();
                    } catch (IOException e1) {
                        Log.e("FileDownloader", "獲得連接返回內部未知錯誤", e1);
                    }
                    String errMsg;
                    if (status == -1) {
                        errMsg = "請求服務器未找到或未正確回應";
                    } else if (status == 504) {
                        errMsg = "請求服務器繁忙，稍後再試";
                    } else if (status == 404) {
                        errMsg = "請求的資源未找到";
                    } else if (status == 502) {
                        errMsg = "服務器未找到";
                    } else {
                        errMsg = "連接服務器異常";
                    }
                    callbackHandler.post(new ServerErrorTask(FileDownloader.this, url, urlExpected, errMsg));
                    Log.e("FileDownloader", "無法連接服務器", e);
                    return;
                }
                try {
                    // A stream can still come with a status other than 200, such as another 2xx;
                    // that case is reported with the server's reason phrase and released here,
                    // because the finally block below is not reached.
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        String respMsg = con.getResponseMessage();
                        callbackHandler.post(new BadResponseTask(FileDownloader.this, url, urlExpected, respMsg));
                        Log.e("FileDownloader", con.getResponseMessage());
                        release(is, con);
                        return;
                    }
                } catch (IOException e) {
                    callbackHandler.post(new UnexpectedResponseTask(FileDownloader.this, url, urlExpected));
                    Log.e("FileDownloader", "服務器未正確回應", e);
                    release(is, con);
                    return;
                }

                FileOutputStream fos = null;
                float curProgress = 0;
                float newProgress;
                byte[] buffer = new byte[1024];
                int length;
                String s = con.getHeaderField("Content-length");
                // Without Content-length, totalBytes is 1 and no progress is reported.
                long totalBytes = s == null ? 1 : Long.valueOf(s), readBytes = 0;
                try {
                    File file = new File(url);
                    // createNewFile leaves an existing file alone, and FileOutputStream then
                    // truncates it, so an earlier copy is overwritten.
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    while ((length = is.read(buffer)) > 0) {
                        readBytes += length;
                        // The long division yields hundredths of a percent before scaling: 1536 of
                        // 4096 bytes gives 10000*1536/4096 = 3750, that is 37.5.
                        newProgress = (float) (10000 * readBytes / totalBytes) / 100.0f;
                        // Progress is posted only when the value rises, so reads that do not pass
                        // the last two-decimal step post nothing.
                        if (s != null && newProgress > curProgress) {
                            callbackHandler.post(new ProgressTask(FileDownloader.this, totalBytes, readBytes, newProgress));
                            curProgress = newProgress;
                        }
                        fos.write(buffer, 0, length);
                    }
                    if (length >= 0) {
                        readBytes += length;
                        newProgress = (float) Math.round(readBytes / totalBytes * 10000) / 100.0f;
                        if (s != null && newProgress > curProgress) {
                            curProgress = newProgress;
                        }
                    }
                    // Success carries curProgress, the last value posted, which stays 0 when no
                    // Content-length was sent.
                    callbackHandler.post(new DownloadSuccessTask(FileDownloader.this, url, urlExpected, totalBytes, readBytes, curProgress));
                } catch (IOException e) {
                    // IOException is caught before Throwable, so read or write errors get the
                    // write-failure message; anything else, runtime errors included, becomes the
                    // internal-error task.
                    callbackHandler.post(new WriteFailureTask(FileDownloader.this, url, urlExpected));
                    Log.e("FileDownloader", "讀寫文件流失敗", e);
                    SystemUtil.reportErrorInfo(e.getMessage());
                } catch (Throwable throwable) {
                    callbackHandler.post(new InternalErrorTask(FileDownloader.this, url, urlExpected));
                    Log.e("FileDownloader", "未知錯誤", throwable);
                    SystemUtil.reportErrorInfo(throwable.getMessage());
                } finally {
                    // fos is still null if creating or opening the file threw, so only an opened
                    // stream is flushed and closed; the connection is released on every path
                    // through this try.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException ex) {
                            Log.e("FileDownloader", "關閉文件流失敗", ex);
                        }
                    }
                    release(is, con);
                }
            }
        };
    }

    /**
     * A failed close is logged and does not stop disconnect().
     */
    private static void release(InputStream is, HttpURLConnection con) {
        try {
            is.close();
        } catch (IOException e) {
            Log.e("FileDownloader", "關閉輸入流失敗", e);
        }
        con.disconnect();
    }

    /**
     * 下載回調
     */
    public interface DownloadCallback {
        /**
         * 進度回調
         * @param total 檔案總大小
         * @param download 已下載量
         * @param progress 百分比進度
         */
        void onProgress(long total, long download, float progress);

        /**
         * 下載結束回調
         * @param success 下載成功
         * @param errMsg 下載失敗錯誤訊息
         * @param file 下載成功為本地檔案
         */
        void onComplete(boolean success, String errMsg, File file);
    }
}
