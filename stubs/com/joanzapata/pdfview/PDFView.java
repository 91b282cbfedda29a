/*
 * Stands in for android-pdfview's (joanzapata) com.joanzapata.pdfview.PDFView: shows one page of
 * a PDF file at a time, rendered with PdfBox-Android (com.tom-roush:pdfbox-android) and fitted to the view.
 * A tap on the right half or a fling forward goes to the next page, on the left half or a fling
 * back to the previous one. Pages given to jumpTo, defaultPage and the listener are 1-based;
 * getCurrentPage is 0-based, as in the library.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

    private static final String TAG = "PDFView";

    private PDDocument document;
    private PDFRenderer renderer;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private final Rect target = new Rect();
    private OnPageChangeListener onPageChangeListener;
    private final GestureDetector gestureDetector;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showPage(e.getX() >= getWidth() / 2f ? currentPage + 1 : currentPage - 1);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = Math.abs(velocityX) > Math.abs(velocityY) ? velocityX : velocityY;
                showPage(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void jumpTo(int page) {
        showPage(page - 1);
    }

    private void load(File file, int defaultPage, OnPageChangeListener listener) {
        recycle();
        onPageChangeListener = listener;
        try {
            PDFBoxResourceLoader.init(getContext());
            document = PDDocument.load(file);
            renderer = new PDFRenderer(document);
            pageCount = document.getNumberOfPages();
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e(TAG, "cannot open " + file, e);
            recycle();
        }
        jumpTo(defaultPage);
    }

    private void showPage(int index) {
        if (pageCount == 0) {
            return;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= pageCount) {
            index = pageCount - 1;
        }
        currentPage = index;
        renderCurrentPage();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    private void renderCurrentPage() {
        if (renderer == null) {
            return;
        }
        try {
            PDRectangle box = document.getPage(currentPage).getCropBox();
            float density = getResources().getDisplayMetrics().density;
            float scale = getWidth() > 0 && box.getWidth() > 0 ? getWidth() / box.getWidth() : density;
            if (box.getWidth() * scale < 1 || box.getHeight() * scale < 1) {
                return;
            }
            Bitmap bitmap = renderer.renderImage(currentPage, scale, ImageType.RGB);
            if (pageBitmap != null) {
                pageBitmap.recycle();
            }
            pageBitmap = bitmap;
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e(TAG, "cannot render page " + (currentPage + 1), e);
        }
        invalidate();
    }

    private void recycle() {
        renderer = null;
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                Log.w(TAG, "closing file", e);
            }
            document = null;
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        pageCount = 0;
        currentPage = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            renderCurrentPage();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null || pageBitmap.isRecycled()) {
            return;
        }
        float scale = Math.min((float) getWidth() / pageBitmap.getWidth(), (float) getHeight() / pageBitmap.getHeight());
        int w = Math.round(pageBitmap.getWidth() * scale);
        int h = Math.round(pageBitmap.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        target.set(left, top, left + w, top + h);
        canvas.drawBitmap(pageBitmap, null, target, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public void load() {
            PDFView.this.load(file, defaultPage, onPageChangeListener);
        }
    }
}
