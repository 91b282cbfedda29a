/*
 * Runs on the downloader's callbackHandler thread to report a finished download. If pending still
 * holds the exact address string captured by the worker, it removes the entry, sends a final
 * onProgress, then calls onComplete(true) with a File for the local path; otherwise it reports
 * "URL已過期".
 */
package com.valnovo.fujinfamily.util;

import java.io.File;

class DownloadSuccessTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expected;
    final long totalBytes;
    final long readBytes;
    final float progress;

    DownloadSuccessTask(FileDownloader downloader, String url, String expected, long totalBytes, long readBytes, float progress) {
        this.downloader = downloader;
        this.url = url;
        this.expected = expected;
        this.totalBytes = totalBytes;
        this.readBytes = readBytes;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (downloader.pending.get(url) != expected) {
            downloader.callback.onComplete(false, "URL已過期", null);
            return;
        }
        downloader.pending.remove(url);
        downloader.callback.onProgress(totalBytes, readBytes, progress);
        downloader.callback.onComplete(true, null, new File(url));
    }
}
