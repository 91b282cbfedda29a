package com.google.zxing.n;

import com.google.zxing.common.BitMatrix;

public final class DetectorResult {

  private final BitMatrix bits;
  private final com.google.zxing.ResultPoint[] points;

  /**
   * Stores both references as given.
   */
  public DetectorResult(BitMatrix bits, com.google.zxing.ResultPoint[] points) {
    this.bits = bits;
    this.points = points;
  }

  public BitMatrix getBits() {
    return bits;
  }

  public com.google.zxing.ResultPoint[] getPoints() {
    return points;
  }

}
