package com.valnovo.fujinfamily.view.uploadimgview;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.File;

/**
 * ImageCompressUtil.
 *
 * Picture helpers for uploads and face images: file compression limited by maxWidth / maxHeight
 * (0 = default limit), scaling and Base64 encoding of bitmaps.
 */
public class ImageCompressUtil {

    public static int maxWidth = 0;
    public static int maxHeight = 0;

    /** The compressor with the upload-page settings, reachable as ImageCompressUtil.ImageCompressor. */
    public static class ImageCompressor extends com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor {
    }

    /** Compressed JPEG copy of file within maxWidth x maxHeight, or file when it cannot be decoded. */
    public static File compressToFile(File file) {
        if (file == null || !file.exists()) {
            return file;
        }
        int width = maxWidth > 0 ? maxWidth : 1280;
        int height = maxHeight > 0 ? maxHeight : 1280;
        Bitmap bitmap = com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor.decode(file, width, height);
        if (bitmap == null) {
            return file;
        }
        File result = com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor.writeJpeg(
                com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor.scale(bitmap, width, height));
        return result != null ? result : file;
    }

    /** Same as {@link #compressToFile(File)}. */
    public static File compress(File file) {
        return compressToFile(file);
    }

    /** bitmap scaled down to fit into maxWidth x maxHeight. */
    public static Bitmap compress(Bitmap bitmap, float maxHeight, float maxWidth) {
        return scaleBitmap(bitmap, maxHeight, maxWidth);
    }

    /** bitmap scaled down, keeping its proportions, to fit into maxWidth x maxHeight. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float maxHeight, float maxWidth) {
        return com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor.scale(bitmap, maxWidth, maxHeight);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor.toBytes(bitmap);
    }

    /** Base64 of the JPEG bytes of bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        return Base64.encodeToString(bitmapToBytes(bitmap), Base64.DEFAULT);
    }

    /** Same as {@link #bitmapToBase64(Bitmap)}. */
    public static String toBase64(Bitmap bitmap) {
        return bitmapToBase64(bitmap);
    }
}
