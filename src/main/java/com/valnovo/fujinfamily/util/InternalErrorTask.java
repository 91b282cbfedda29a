/*
 * Posted to the callbackHandler thread when the write loop throws something other than an
 * IOException. If pending still matches the captured address, it removes the entry and reports the
 * internal-error message; otherwise it reports "URL已過期".
 */
package com.valnovo.fujinfamily.util;

class InternalErrorTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expected;

    InternalErrorTask(FileDownloader downloader, String url, String expected) {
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
        downloader.callback.onComplete(false, "內部未知錯誤", null);
    }
}
