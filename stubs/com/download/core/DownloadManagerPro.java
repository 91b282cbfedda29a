/*
 * Stands in for the download-manager module's (downloadmanager_lib, a fork of "Android Download
 * Manager Pro") com.download.core.DownloadManagerPro. Tasks are kept in SQLite (TaskStore) and
 * fetched over HTTP on background threads, one connection per task, into "<name>.<type>" in the
 * folder given to init (under the app's external files folder). A paused or broken download
 * resumes from the bytes already received. Progress reaches each task's CustomDownloadListener
 * on the main thread and is shown in a notification (the module's notification layouts).
 */
package com.download.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.RemoteViews;

import com.download.database.TaskStore;
import com.download.report.ReportStructure;
import com.download.report.listener.CustomDownloadListener;
import com.example.downloadmanager_lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManagerPro {

    public static final int STATE_ERROR = -1;
    public static final int STATE_INIT = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_END = 5;
    /** Given to downloadTasksInSameState, it lists every task whatever its state. */
    public static final int STATE_ANY = 7;

    private static final String TAG = "DownloadManagerPro";
    private static final String CHANNEL = "download";
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Context context;
    private final TaskStore store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<Long, Job> jobs = new ConcurrentHashMap<Long, Job>();
    private final Map<Long, Long> speeds = new ConcurrentHashMap<Long, Long>();
    private final Map<Long, CustomDownloadListener> listeners = new ConcurrentHashMap<Long, CustomDownloadListener>();
    private final NotificationManager notificationManager;
    private File folder;
    private Class<?> notificationClickActivity;

    public DownloadManagerPro(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.store = new TaskStore(this.context);
        this.folder = new File(baseFolder(), "download");
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "下載", NotificationManager.IMPORTANCE_LOW));
        }
    }

    private File baseFolder() {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    /**
     * Sets the folder downloads are saved in. Each task uses one connection; {@code maxChunks}
     * is the number of connections the module could split a task into, 1 as the app uses it.
     */
    public void init(Context context, String folderName, int maxChunks) {
        folder = new File(baseFolder(), folderName);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.w(TAG, "cannot create " + folder);
        }
    }

    /** The screen a tap on a download notification opens; the app's start screen if not an activity. */
    public void setNotificationClickActivity(Class<?> activityClass) {
        this.notificationClickActivity = activityClass;
    }

    /**
     * Adds a task in state 1 (ready) and returns its id. The file is "<name>.<type>", the type
     * being the URL's extension; without {@code overwrite} an existing file is kept and the new
     * one numbered. A {@code priority} task downloads at normal thread priority, others in the
     * background.
     */
    public long addTask(String name, String url, boolean overwrite, boolean priority,
                        String fileInfoId, String coursewareNo) throws IOException {
        if (url == null || url.trim().length() == 0) {
            throw new IOException("no url for " + name);
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        String type = extension(url);
        String suffix = type.length() == 0 ? "" : "." + type;
        File target = new File(folder, name + suffix);
        for (int n = 1; !overwrite && target.exists(); n++) {
            target = new File(folder, name + "(" + n + ")" + suffix);
        }
        return store.insert(name, url, target.getAbsolutePath(), type, STATE_READY, fileInfoId, coursewareNo, priority);
    }

    private static String extension(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? "" : last.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Starts or resumes the task; nothing happens if it is running or done. */
    public void startDownload(long id) throws IOException {
        ReportStructure task = store.find(id, speeds);
        if (task == null) {
            throw new IOException("no download task " + id);
        }
        if (jobs.containsKey(id) || task.getState() == STATE_END) {
            return;
        }
        Job job = new Job(task, store.hasPriority(id));
        jobs.put(id, job);
        store.updateState(id, STATE_DOWNLOADING);
        post(id, new Event() {
            @Override
            void deliver(CustomDownloadListener listener) {
                listener.OnDownloadStarted();
            }
        });
        executor.execute(job);
    }

    public void pauseDownload(long id) {
        Job job = jobs.get(id);
        if (job != null) {
            job.paused = true;
            return;
        }
        ReportStructure task = store.find(id, speeds);
        if (task != null && task.getState() != STATE_END && task.getState() != STATE_PAUSED) {
            store.updateState(id, STATE_PAUSED);
            post(id, new Event() {
                @Override
                void deliver(CustomDownloadListener listener) {
                    listener.OnDownloadPaused();
                }
            });
        }
    }

    /** Pauses running downloads and marks tasks left downloading by an earlier run as paused. */
    public void pauseAllDownload() {
        for (Job job : jobs.values()) {
            job.paused = true;
        }
        for (ReportStructure task : store.all(speeds)) {
            int state = task.getState();
            if (!jobs.containsKey(task.getId()) && (state == STATE_DOWNLOADING || state == STATE_FINISHED)) {
                store.updateState(task.getId(), STATE_PAUSED);
            }
        }
    }

    /** Stops and removes the task, with its file and partial file when {@code deleteFile}. */
    public boolean delete(long id, boolean deleteFile) {
        Job job = jobs.remove(id);
        if (job != null) {
            job.deleted = true;
            job.paused = true;
        }
        listeners.remove(id);
        ReportStructure task = store.find(id, speeds);
        if (task != null && deleteFile && task.getSaveAddress() != null) {
            new File(task.getSaveAddress()).delete();
            new File(task.getSaveAddress() + ".part").delete();
        }
        cancelNotification(id);
        return store.delete(id);
    }

    /** Pauses every running download and releases the task table. */
    public void destroy(Context context) {
        for (Job job : jobs.values()) {
            job.paused = true;
        }
        executor.shutdown();
        store.close();
    }

    /** Tasks in {@code state}, or every task for STATE_ANY (7), in the order they were added. */
    public List<ReportStructure> downloadTasksInSameState(int state) {
        return state == STATE_ANY ? store.all(speeds) : store.inState(state, speeds);
    }

    public ReportStructure getReportByFileInfoId(String fileInfoId) {
        return store.findByFileInfoId(fileInfoId, speeds);
    }

    public boolean isCustomListenerExist(long id) {
        return listeners.containsKey(id);
    }

    public void setCustomDownloadListener(long id, CustomDownloadListener listener) {
        if (listener == null) {
            listeners.remove(id);
        } else {
            listeners.put(id, listener);
        }
    }

    private abstract static class Event {
        abstract void deliver(CustomDownloadListener listener);
    }

    private void post(final long id, final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CustomDownloadListener listener = listeners.get(id);
                if (listener != null) {
                    event.deliver(listener);
                }
            }
        });
    }

    private final class Job implements Runnable {
        final ReportStructure task;
        final boolean priority;
        volatile boolean paused;
        volatile boolean deleted;

        Job(ReportStructure task, boolean priority) {
            this.task = task;
            this.priority = priority;
        }

        @Override
        public void run() {
            Process.setThreadPriority(priority ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND);
            final long id = task.getId();
            File target = new File(task.getSaveAddress());
            File part = new File(task.getSaveAddress() + ".part");
            long received = part.exists() ? part.length() : 0;
            long total = task.getFileSize();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (received > 0) {
                    connection.setRequestProperty("Range", "bytes=" + received + "-");
                }
                int code = connection.getResponseCode();
                boolean append;
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    append = true;
                    long length = connection.getContentLength();
                    total = length >= 0 ? received + length : total;
                } else if (code == 416 && received > 0) {
                    append = true;
                    total = received;
                } else if (code == HttpURLConnection.HTTP_OK) {
                    append = false;
                    received = 0;
                    total = connection.getContentLength();
                } else {
                    throw new IOException("HTTP " + code + " for " + task.getUrl());
                }
                if (code != 416) {
                    InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(part, append);
                    try {
                        byte[] buffer = new byte[8192];
                        long lastReport = 0;
                        long windowStart = System.currentTimeMillis();
                        long windowBytes = received;
                        int n;
                        while (!paused && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            received += n;
                            long now = System.currentTimeMillis();
                            if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                                if (now > windowStart) {
                                    speeds.put(id, (received - windowBytes) * 1000 / (now - windowStart));
                                }
                                windowStart = now;
                                windowBytes = received;
                                lastReport = now;
                                reportProgress(received, total);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                }
                if (paused) {
                    speeds.remove(id);
                    if (!deleted) {
                        store.update(id, STATE_PAUSED, total, received);
                        showNotification(received, total, true);
                        post(id, new Event() {
                            @Override
                            void deliver(CustomDownloadListener listener) {
                                listener.OnDownloadPaused();
                            }
                        });
                    }
                    return;
                }
                if (total <= 0) {
                    total = received;
                }
                reportProgress(received, total);
                store.update(id, STATE_FINISHED, total, received);
                post(id, new Event() {
                    @Override
                    void deliver(CustomDownloadListener listener) {
                        listener.OnDownloadFinished();
                    }
                });
                if (target.exists() && !target.delete()) {
                    throw new IOException("cannot replace " + target);
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot move " + part + " to " + target);
                }
                store.update(id, STATE_END, total, received);
                showCompleteNotification();
                post(id, new Event() {
                    @Override
                    void deliver(CustomDownloadListener listener) {
                        listener.OnDownloadCompleted();
                    }
                });
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "download " + id + " failed", e);
                if (!deleted) {
                    store.update(id, STATE_ERROR, total, received);
                    cancelNotification(id);
                    post(id, new Event() {
                        @Override
                        void deliver(CustomDownloadListener listener) {
                            listener.connectionLost();
                        }
                    });
                }
            } finally {
                speeds.remove(id);
                jobs.remove(id, this);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void reportProgress(final long received, long total) {
            store.update(task.getId(), STATE_DOWNLOADING, total, received);
            final double percent = total > 0 ? received * 100.0 / total : 0;
            showNotification(received, total, false);
            post(task.getId(), new Event() {
                @Override
                void deliver(CustomDownloadListener listener) {
                    listener.onDownloadProcess(percent, received);
                }
            });
        }

        private void showNotification(long received, long total, boolean isPaused) {
            try {
                notify(progressViews(received, total, isPaused), !isPaused);
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot show download notification", e);
            }
        }

        private void showCompleteNotification() {
            try {
                notify(completeViews(), false);
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot show download notification", e);
            }
        }

        private RemoteViews progressViews(long received, long total, boolean isPaused) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
            views.setImageViewResource(R.id.notification_logo, R.drawable.logo);
            views.setContentDescription(R.id.notification_logo, context.getString(R.string.notification_imageview_dec));
            views.setTextViewText(R.id.notification_titile, task.getName());
            views.setTextViewText(R.id.notification_downloadsize, size(received) + "/" + size(total));
            views.setProgressBar(R.id.notification_progress, 100,
                    total > 0 ? (int) (received * 100 / total) : 0, total <= 0 && !isPaused);
            views.setImageViewResource(R.id.notification_download_btn,
                    isPaused ? R.drawable.notification_download : R.drawable.notification_pause);
            return views;
        }

        private RemoteViews completeViews() {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_complete);
            views.setImageViewResource(R.id.notification_logo, R.drawable.logo);
            views.setContentDescription(R.id.notification_logo, context.getString(R.string.notification_imageview_dec));
            views.setTextViewText(R.id.notification_titile, task.getName());
            return views;
        }

        private void notify(RemoteViews views, boolean ongoing) {
            if (notificationManager == null) {
                return;
            }
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContent(views)
                    .setOngoing(ongoing)
                    .setAutoCancel(!ongoing)
                    .setOnlyAlertOnce(true);
            PendingIntent click = clickIntent();
            if (click != null) {
                builder.setContentIntent(click);
            }
            notificationManager.notify(TAG, (int) task.getId(), builder.build());
        }
    }

    private PendingIntent clickIntent() {
        Intent intent;
        if (notificationClickActivity != null && Activity.class.isAssignableFrom(notificationClickActivity)) {
            intent = new Intent(context, notificationClickActivity);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent == null) {
            return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void cancelNotification(long id) {
        if (notificationManager != null) {
            notificationManager.cancel(TAG, (int) id);
        }
    }

    private static String size(long bytes) {
        if (bytes < 0) {
            return "--";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1fKB", bytes / 1024.0);
        }
        return String.format(Locale.ROOT, "%.2fMB", bytes / (1024.0 * 1024.0));
    }
}
