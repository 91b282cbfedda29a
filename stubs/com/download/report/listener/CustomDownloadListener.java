/*
 * Stands in for the download-manager module's (downloadmanager_lib)
 * com.download.report.listener.CustomDownloadListener: one task's progress, called on the main
 * thread.
 */
package com.download.report.listener;

public interface CustomDownloadListener {

    void OnDownloadStarted();

    void OnDownloadPaused();

    /** All bytes have arrived; the file is being put in place. */
    void OnDownloadFinished();

    /** The file is in place at the task's save address. */
    void OnDownloadCompleted();

    void connectionLost();

    /** {@code percent} runs from 0 to 100; {@code downloadLength} is the bytes received so far. */
    void onDownloadProcess(double percent, long downloadLength);
}
