/*
 * Reads a dimension×dimension grid of bits from an image through a perspective transform, one row
 * at a time. Each row's cell centres are mapped in one batch, points one pixel off the edge are
 * pulled back onto it, and any point farther out fails the call with NotFoundException.
 * getInstance returns one shared instance, which keeps no state between calls.
 */
package com.google.zxing.n;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;

public final class DefaultGridSampler {

  private static DefaultGridSampler gridSampler = new DefaultGridSampler();

  public static DefaultGridSampler getInstance() {
    return gridSampler;
  }

  public BitMatrix sampleGrid(BitMatrix image,
                                    int dimension,
                                    PerspectiveTransform transform) throws NotFoundException {
    
    BitMatrix bits = new BitMatrix(dimension, dimension);
    // Interleaved x,y pairs for one row, reused for every row; e.g. dimension 3 gives 6 floats,
    // and row 1 starts as (0.5,1.5),(1.5,1.5),(2.5,1.5) before mapping.
    float[] points = new float[2 * dimension];
    for (int y = 0; y < dimension; y++) {
      int max = points.length;
      float iValue = y + 0.5f;
      for (int x = 0; x < max; x += 2) {
        points[x] = (float) (x / 2) + 0.5f;
        points[x + 1] = iValue;
      }
      // Overwrites the pairs in place with image coordinates.
      transform.transformPoints(points);
      // Quick check to see if points transformed to something inside the image;
      // sufficient to check the endpoints
      
      
      int width = image.getWidth();
      int height = image.getHeight();
      
      boolean inside = true;
      // Walks from the row's start and stops at the first point that needed no clamping. The int
      // cast truncates toward zero, so with width 100 a px of -1 becomes 0, 100 becomes 99, and
      // 101 throws.
      for (int x = 0; x < max && inside; x += 2) {
        int px = (int) points[x];
        int py = (int) points[x + 1];
        if (px < -1 || px > width || py < -1 || py > height) {
          throw NotFoundException.getNotFoundInstance();
        } 
        inside = false;
        if (px == -1) {
          points[x] = 0.0f;
          inside = true;
        } else if (px == width) {
          points[x] = width - 1;
          inside = true;
        } 
        if (py == -1) {
          points[x + 1] = 0.0f;
          inside = true;
        } else if (py == height) {
          points[x + 1] = height - 1;
          inside = true;
        } 
      }
      inside = true;
      // Same check from the row's end backwards.
      for (int x = max - 2; x >= 0 && inside; x -= 2) {
        int px = (int) points[x];
        int py = (int) points[x + 1];
        if (px < -1 || px > width || py < -1 || py > height) {
          throw NotFoundException.getNotFoundInstance();
        } 
        inside = false;
        if (px == -1) {
          points[x] = 0.0f;
          inside = true;
        } else if (px == width) {
          points[x] = width - 1;
          inside = true;
        } 
        if (py == -1) {
          points[x + 1] = 0.0f;
          inside = true;
        } else if (py == height) {
          points[x + 1] = height - 1;
          inside = true;
        } 
      }

      for (int x = 0; x < max; x += 2) {
        try {
          if (image.get((int) points[x], (int) points[x + 1])) {
            // Black(-ish) pixel
            bits.set(x / 2, y);
          }
        } catch (ArrayIndexOutOfBoundsException ies) {
          // A point still off the image after clamping ends the sample as not found.
          throw NotFoundException.getNotFoundInstance();
        }
      }
    }
    return bits;
  }

}
