/*
 * Enum of gesture intents with explicit integer values 0 to 6 plus ALL, converted to and from
 * native integers by swigValue and swigToEnum.
 */
package com.evtatec.atk.core;

public enum GestureIntent {
  ADD(0),
  ERASE(1),
  SELECT(2),
  INSERT(3),
  JOIN(4),
  DECORATE(5),
  TAP(6),
  /**
   * ALL sits at ordinal 7 but holds 2147483646. A lookup of 7 fails the value check and throws,
   * while 2147483646 is found by the scan.
   */
  ALL(2147483646);
  
  public final int swigValue() {
    return swigValue;
  }
  
  /**
   * For example, 2 gives SELECT through the index test without any scan.
   */
  public static GestureIntent swigToEnum(int swigValue) {
    GestureIntent[] swigValues = GestureIntent.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GestureIntent swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GestureIntent.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private GestureIntent() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private GestureIntent(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private GestureIntent(GestureIntent swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  private static class SwigNext {
    private static int next = 0;
  }
}
