package com.valnovo.fujinfamily.util;

/**
 * Util.ConnectFailTask: reports, for a download that is still current, that no connection could be opened.
 */
class ConnectFailTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expected;

    ConnectFailTask(FileDownloader downloader, String url, String expected) {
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
        downloader.callback.onComplete(false, "開啟連接失敗", null);
    }
}
