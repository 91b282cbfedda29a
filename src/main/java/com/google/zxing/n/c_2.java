package com.google.zxing.n;

public final class c_2 {

  private final byte[] a;
  /**
   * Index of the byte being read.
   */
  private int b;
  /**
   * Bits already taken from byte b, from 0 to 7.
   */
  private int c;

  /**
   * @param bytes bytes from which this will read bits. Bits will be read from the first byte first.
   * Bits are read within a byte from most-significant to least-significant bit.
   */
  public c_2(byte[] bytes) {
    this.a = bytes;
  }

  /**
   * @return number of bits that can be read successfully
   */
  public int a() {
    // E.g. 3 bytes with b=1 and c=3: 8*2-3 = 13 bits left.
    return 8 * (a.length - b) - c;
  }
  
  /**
   * @param numBits number of bits to read
   * @return int representing the bits read. The bits will appear as the least-significant
   *         bits of the int
   * @throws IllegalArgumentException if numBits isn't in [1,32]
   */
  public int b(int numBits) {
    if (numBits < 1 || numBits > 32) {
      throw new IllegalArgumentException();
    }
    
    int result = 0;
    
    // First, read remainder from current byte
    if (c > 0) {
      int bitsLeft = 8 - c;
      int toRead = numBits < bitsLeft ? numBits : bitsLeft;
      int bitsToNotRead = bitsLeft - toRead;
      // E.g. c=3 and numBits=2: toRead 2, bitsToNotRead 3, mask 0x18.
      int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
      result = (a[b] & mask) >> bitsToNotRead;
      numBits -= toRead;
      c += toRead;
      if (c == 8) {
        c = 0;
        b++;
      }
    }
    
    // Next read whole bytes
    if (numBits > 0) {
      // Asking for more bits than a() reports runs past the array and throws
      // ArrayIndexOutOfBoundsException.
      while (numBits >= 8) {
        result = (result << 8) | (a[b] & 0xFF);
        b++;
        numBits -= 8;
      }
      
      // Finally read a partial byte
      if (numBits > 0) {
        int bitsToNotRead = 8 - numBits;
        int mask = (0xFF >> bitsToNotRead) << bitsToNotRead;
        result = (result << numBits) | ((a[b] & mask) >> bitsToNotRead);
        // c is 0 here, so it stays below 8 and b does not move.
        c += numBits;
      }
    }
    
    return result;
  }

}
