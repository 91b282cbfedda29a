package com.google.zxing.n;

import java.util.Vector;

public final class f {

  private final byte[] a;
  private final String b;
  private final Vector c;
  private final com.google.zxing.qrcode.decoder.ErrorCorrectionLevel d;

  public f(byte[] rawBytes,
                      String text,
                      Vector byteSegments,
                      com.google.zxing.qrcode.decoder.ErrorCorrectionLevel ecLevel) {
    // At least one of rawBytes and text must be non-null. The getters return the stored
    // references.
    if (rawBytes == null && text == null) {
      throw new IllegalArgumentException();
    }
    this.a = rawBytes;
    this.b = text;
    this.c = byteSegments;
    this.d = ecLevel;
  }
  
  public Vector a() {
    return c;
  }
  
  public com.google.zxing.qrcode.decoder.ErrorCorrectionLevel b() {
    return d;
  }
  
  public byte[] c() {
    return a;
  }
  
  public String d() {
    return b;
  }
  
}
