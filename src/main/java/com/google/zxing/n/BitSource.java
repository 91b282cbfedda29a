package com.google.zxing.n;

public final class BitSource {

  private final byte[] bytes;
  /**
   * Index of the byte being read.
   */
  private int byteOffset;
  /**
   * Bits already taken from byte byteOffset, from 0 to 7.
   */
  private int bitOffset;

  /**
   * @param bytes bytes from which this will read bits. Bits will be read from the first byte first.
   * Bits are read within a byte from most-significant to least-significant bit.
   */
  public BitSource(byte[] bytes) {
    this.bytes = bytes;
  }

  /**
   * @return number of bits that can be read successfully
   */
  public int available() {
    // E.g. 3 bytes with byteOffset=1 and bitOffset=3: 8*2-3 = 13 bits left.
    return 8 * (bytes.length - byteOffset) - bitOffset;
  }
  
  /**
   * @param numBits number of bits to read
   * @return int representing the bits read. The bits will appear as the least-significant
   *         bits of the int
   * @throws IllegalArgumentException if numBits isn't in [1,32]
   */
  public int readBits(int numBits) {
    if (numBits < 1 || numBits > 32) {
      throw new IllegalArgumentException();
    }
    
    int result = 0;
    
    // First, read remainder from current byte
    if (bitOffset > 0) {
      int bitsLeft = 8 - bitOffset;
      int toRead = numBits < bitsLeft ? numBits : bitsLeft;
      int bitsToNotRead = bitsLeft - toRead;
      // E.g. bitOffset=3 and numBits=2: toRead 2, bitsToNotRead 3, mask 0x18.
      int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
      result = (bytes[byteOffset] & mask) >> bitsToNotRead;
      numBits -= toRead;
      bitOffset += toRead;
      if (bitOffset == 8) {
        bitOffset = 0;
        byteOffset++;
      }
    }
    
    // Next read whole bytes
    if (numBits > 0) {
      // Asking for more bits than available() reports runs past the array and throws
      // ArrayIndexOutOfBoundsException.
      while (numBits >= 8) {
        result = (result << 8) | (bytes[byteOffset] & 0xFF);
        byteOffset++;
        numBits -= 8;
      }
      
      // Finally read a partial byte
      if (numBits > 0) {
        int bitsToNotRead = 8 - numBits;
        int mask = (0xFF >> bitsToNotRead) << bitsToNotRead;
        result = (result << numBits) | ((bytes[byteOffset] & mask) >> bitsToNotRead);
        // bitOffset is 0 here, so it stays below 8 and byteOffset does not move.
        bitOffset += numBits;
      }
    }
    
    return result;
  }

}
