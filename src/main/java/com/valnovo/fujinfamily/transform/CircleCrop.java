/*
 * Glide transformation that crops a bitmap to its centred square and draws it as an antialiased
 * circle on an ARGB_8888 bitmap. The output size follows the source's shorter side, not outWidth
 * or outHeight. A fixed ID feeds the disk cache key, equals and hashCode, so every instance counts
 * as the same transformation for caching.
 */
package com.valnovo.fujinfamily.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCrop extends BitmapTransformation {
    private static final String ID = "com.valnovo.fujinfamily.transform.CircleCrop";
    /**
     * The same bytes for every instance, so cached results are shared by all CircleCrop instances.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    protected Bitmap transform( BitmapPool pool,  Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = null;
        if (toTransform == null) {
            result = null;
        } else {
            // For example, a 400x300 source gives a diameter of 300 and a crop starting at x 50, y
            // 0.
            int diameter = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap toCut = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - diameter) / 2, (toTransform.getHeight() - diameter) / 2, diameter, diameter);
            result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
            // If the pool hands back null, a fresh bitmap of the same size and config is created
            // instead.
            if(result == null){
                result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(toCut, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float radius = diameter / 2f;
            // A circle centred at (r, r) with radius r touches all four edges of the square, and
            // the CLAMP shader maps the cropped pixels one to one.
            canvas.drawCircle(radius, radius, radius, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

}
