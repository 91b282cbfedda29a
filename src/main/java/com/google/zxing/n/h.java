package com.google.zxing.n;

public final class h {

  private final b_2 a;
  private final com.google.zxing.k[] b;

  /**
   * Stores both references as given.
   */
  public h(b_2 bits, com.google.zxing.k[] points) {
    this.a = bits;
    this.b = points;
  }

  public b_2 a() {
    return a;
  }

  public com.google.zxing.k[] b() {
    return b;
  }

}
