package com.google.zxing.n;

import com.google.zxing.common.BitMatrix;

public final class h {

  private final BitMatrix a;
  private final com.google.zxing.ResultPoint[] b;

  /**
   * Stores both references as given.
   */
  public h(BitMatrix bits, com.google.zxing.ResultPoint[] points) {
    this.a = bits;
    this.b = points;
  }

  public BitMatrix a() {
    return a;
  }

  public com.google.zxing.ResultPoint[] b() {
    return b;
  }

}
