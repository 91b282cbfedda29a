package com.valnovo.fujinfamily.util;

/**
 * Util.NullUrlTask: reports a download whose pending entry was removed
 * (cancelled) before the worker reached it.
 */
class NullUrlTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expected;

    NullUrlTask(FileDownloader downloader, String url, String expected) {
        this.downloader = downloader;
        this.url = url;
        this.expected = expected;
    }

    @Override
    public void run() {
        downloader.callback.onComplete(false, "URL已過期", null);
    }
}
