package com.valnovo.fujinfamily.view.uploadimgview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ImageCompressor.
 *
 * Shrinks pictures before upload: JPEG re-encoding into a temporary file (in the app's cache
 * directory), limited in size by the static settings. maxWidth / maxHeight (0 = no limit) bound
 * the result; targetWidth / targetHeight and aspectRatio come from the upload configuration of a
 * page: the picture is centre-cropped to aspectRatio and fitted into the target size.
 */
public class ImageCompressor {

    private static final String TAG = "ImageCompressor";
    /** Longest side used when no limit is set. */
    private static final int DEFAULT_MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static int maxWidth = 0;
    public static int maxHeight = 0;
    public static int targetWidth = 0;
    public static int targetHeight = 0;
    public static float aspectRatio = 0f;

    /** Compressed copy of the picture file, or the file itself when it cannot be decoded. */
    public static File compress(File file) {
        if (file == null || !file.exists()) {
            return file;
        }
        Bitmap bitmap = decode(file, boundWidth(), boundHeight());
        if (bitmap == null) {
            return file;
        }
        File result = compress(bitmap);
        return result != null ? result : file;
    }

    /** Writes bitmap, cropped and scaled as configured, to a new JPEG file; null on failure. */
    public static File compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap shaped = crop(bitmap, aspectRatio);
        shaped = scale(shaped, boundWidth(), boundHeight());
        return writeJpeg(shaped);
    }

    /** Writes bitmap unchanged to a new JPEG file; null on failure. */
    public static File saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return writeJpeg(bitmap);
    }

    /** JPEG bytes of bitmap. */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return out.toByteArray();
    }

    private static int boundWidth() {
        if (maxWidth > 0) {
            return maxWidth;
        }
        return targetWidth > 0 ? targetWidth : DEFAULT_MAX_SIDE;
    }

    private static int boundHeight() {
        if (maxHeight > 0) {
            return maxHeight;
        }
        return targetHeight > 0 ? targetHeight : DEFAULT_MAX_SIDE;
    }

    /** Decodes file with a sample size keeping it at least as large as the bounds. */
    static Bitmap decode(File file, int boundWidth, int boundHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= boundWidth && options.outHeight / (sample * 2) >= boundHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Centre crop to width / height = ratio; ratio 0 or less leaves the bitmap as it is. */
    static Bitmap crop(Bitmap bitmap, float ratio) {
        if (ratio <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float current = width * 1f / height;
        if (Math.abs(current - ratio) < 0.01f) {
            return bitmap;
        }
        if (current > ratio) {
            int newWidth = Math.round(height * ratio);
            return Bitmap.createBitmap(bitmap, (width - newWidth) / 2, 0, newWidth, height);
        }
        int newHeight = Math.round(width / ratio);
        return Bitmap.createBitmap(bitmap, 0, (height - newHeight) / 2, width, newHeight);
    }

    /** Scales bitmap down, keeping its proportions, to fit into boundWidth x boundHeight. */
    static Bitmap scale(Bitmap bitmap, float boundWidth, float boundHeight) {
        float factor = Math.min(boundWidth / bitmap.getWidth(), boundHeight / bitmap.getHeight());
        if (factor >= 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    static File writeJpeg(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("upload_", ".jpg");
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot write the compressed image", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
