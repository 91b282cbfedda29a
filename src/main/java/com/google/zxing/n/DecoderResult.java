package com.google.zxing.n;

import java.util.Vector;

public final class DecoderResult {

  private final byte[] rawBytes;
  private final String text;
  private final Vector byteSegments;
  private final com.google.zxing.qrcode.decoder.ErrorCorrectionLevel ecLevel;

  public DecoderResult(byte[] rawBytes,
                      String text,
                      Vector byteSegments,
                      com.google.zxing.qrcode.decoder.ErrorCorrectionLevel ecLevel) {
    // At least one of rawBytes and text must be non-null. The getters return the stored
    // references.
    if (rawBytes == null && text == null) {
      throw new IllegalArgumentException();
    }
    this.rawBytes = rawBytes;
    this.text = text;
    this.byteSegments = byteSegments;
    this.ecLevel = ecLevel;
  }
  
  public Vector getByteSegments() {
    return byteSegments;
  }
  
  public com.google.zxing.qrcode.decoder.ErrorCorrectionLevel getECLevel() {
    return ecLevel;
  }
  
  public byte[] getRawBytes() {
    return rawBytes;
  }
  
  public String getText() {
    return text;
  }
  
}
