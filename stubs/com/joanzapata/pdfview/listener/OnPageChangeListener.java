/*
 * Stands in for android-pdfview's (joanzapata) com.joanzapata.pdfview.listener.OnPageChangeListener.
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /** {@code page} is 1-based. */
    void onPageChanged(int page, int pageCount);
}
