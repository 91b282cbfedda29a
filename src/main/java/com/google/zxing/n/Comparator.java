package com.google.zxing.n;

/**
 * Encapsulates a Comparator instance.
 */
public interface Comparator {

  /**
   * Takes plain Objects, so implementations cast their arguments themselves.
   */
  int compare(Object a, Object b);

}
