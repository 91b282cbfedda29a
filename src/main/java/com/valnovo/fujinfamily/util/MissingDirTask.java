package com.valnovo.fujinfamily.util;

import java.io.File;

/**
 * Util.MissingDirTask: reports that the local folder to download into does
 * not exist.
 */
class MissingDirTask implements Runnable {
    final FileDownloader downloader;
    final File dir;

    MissingDirTask(FileDownloader downloader, File dir) {
        this.downloader = downloader;
        this.dir = dir;
    }

    @Override
    public void run() {
        downloader.callback.onComplete(false, "本地目錄不存在->" + dir.getAbsolutePath(), null);
    }
}
