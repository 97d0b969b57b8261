/*
 * Maps invalidation kinds to the powers of two 1, 2 and 4, converting either way with swigValue
 * and swigToEnum.
 */
package com.evtatec.atk.core;

public enum InvalidateType {
  DOCUMENT(1),
  TEMPORARY(2),
  CAPTURE(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * None of the values equals its index, so the shortcut never matches: 4 fails the bounds check
   * and the scan returns CAPTURE, while 3 matches nothing and throws IllegalArgumentException.
   */
  public static InvalidateType swigToEnum(int swigValue) {
    InvalidateType[] swigValues = InvalidateType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (InvalidateType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + InvalidateType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private InvalidateType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private InvalidateType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private InvalidateType(InvalidateType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
