package com.valnovo.fujinfamily.util;

/**
 * Util.MalformedUrlTask: reports, for a download that is still current, a remote address that is not a valid URL.
 */
class MalformedUrlTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expected;

    MalformedUrlTask(FileDownloader downloader, String url, String expected) {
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
        downloader.callback.onComplete(false, "文件地址不正確", null);
    }
}
