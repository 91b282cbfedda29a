package com.valnovo.fujinfamily.util;

/**
 * Util.UnexpectedResponseTask: reports, for a download that is still current, that the server's status could not be read.
 */
class UnexpectedResponseTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expected;

    UnexpectedResponseTask(FileDownloader downloader, String url, String expected) {
        this.downloader = downloader;
        this.url = url;
        this.expected = expected;
    }

    @Override
    public void run() {
        if (downloader.pending.get(url) != expected) {
            downloader.callback.onComplete(false, "URL已過期", null);
            return;
        }
        downloader.pending.remove(url);
        downloader.callback.onComplete(false, "服務器未正確回應", null);
    }
}
