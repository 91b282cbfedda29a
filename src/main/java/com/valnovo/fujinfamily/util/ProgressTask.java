package com.valnovo.fujinfamily.util;

/**
 * Util.ProgressTask: passes the download progress to the callback on the
 * callback handler.
 */
class ProgressTask implements Runnable {
    final FileDownloader downloader;
    final long totalBytes;
    final long readBytes;
    final float progress;

    ProgressTask(FileDownloader downloader, long totalBytes, long readBytes, float progress) {
        this.downloader = downloader;
        this.totalBytes = totalBytes;
        this.readBytes = readBytes;
        this.progress = progress;
    }

    @Override
    public void run() {
        downloader.callback.onProgress(totalBytes, readBytes, progress);
    }
}
