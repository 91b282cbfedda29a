/*
 * Posted to the callbackHandler thread when reading the response or writing the file throws an
 * IOException. If pending still matches the captured address, it removes the entry and reports
 * "讀寫文件流失敗"; otherwise it reports "URL已過期".
 */
package com.valnovo.fujinfamily.util;

class WriteFailureTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final String expected;

    WriteFailureTask(FileDownloader downloader, String url, String expected) {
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
        downloader.callback.onComplete(false, "讀寫文件流失敗", null);
    }
}
