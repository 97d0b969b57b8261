/*
 * Enum of gesture contexts with explicit integer values, ALL included, converted to and from
 * native integers by swigValue and swigToEnum.
 */
package com.evtatec.atk.core;

public enum GestureContext {
  INK(0),
  TEXT(1),
  SHAPE(2),
  MATH(3),
  MUSIC(4),
  DRAWING(5),
  /**
   * ALL's value lies past the array length, so swigToEnum finds it only by scanning, and its
   * constructor leaves the counter at 2147483647.
   */
  ALL(2147483646);
  
  public final int swigValue() {
    return swigValue;
  }
  
  /**
   * For 0 to 5 the index test matches directly, so 3 gives MATH. For 6 the index lands on ALL,
   * whose value differs, so the scan runs, finds nothing and throws IllegalArgumentException.
   */
  public static GestureContext swigToEnum(int swigValue) {
    GestureContext[] swigValues = GestureContext.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GestureContext swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GestureContext.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private GestureContext() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private GestureContext(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private GestureContext(GestureContext swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  private static class SwigNext {
    private static int next = 0;
  }
}
