package com.valnovo.fujinfamily.util;

/**
 * Util.ServerErrorTask: reports, for a download that is still current, that the server could not be reached or failed, with the message FileDownloader chose for the status.
 */
class ServerErrorTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expected;
    final String message;

    ServerErrorTask(FileDownloader downloader, String url, String expected, String message) {
        this.downloader = downloader;
        this.url = url;
        this.expected = expected;
        this.message = message;
    }

    @Override
    public void run() {
        if (downloader.pending.get(url) != expected) {
            downloader.callback.onComplete(false, "URL已過期", null);
            return;
        }
        downloader.pending.remove(url);
        downloader.callback.onComplete(false, message, null);
    }
}
