/*
 * Enum of gesture geometries whose explicit integer values are passed to and from native code
 * through swigValue and swigToEnum.
 */
package com.evtatec.atk.core;

public enum GestureGeometry {
  UNDEFINED(0),
  LEFT(1),
  RIGHT(2),
  UP(3),
  DOWN(4),
  SLASH(5),
  BACKSLASH(6),
  DOWN_THEN_LEFT(7),
  DOWN_THEN_RIGHT(8),
  V_TO_RIGHT(9),
  V_TO_LEFT(10),
  CROSS(11),
  SCRATCH(12),
  ELLIPSE(13),
  FREE_FORM(14),
  PIGTAIL(15),
  BOTTOM_ARC(16),
  POINT(17),
  /**
   * Values 0 to 17 equal the ordinals, so the index test serves them, and 12 gives SCRATCH; ALL is
   * reached only by scanning. If a constant were inserted without renumbering, the later constants
   * would miss the index test but would still be found by the scan.
   */
  ALL(2147483646);
  
  public final int swigValue() {
    return swigValue;
  }
  
  /**
   * An unknown value such as 18 lands on ALL at index 18, fails the value check, matches nothing
   * in the scan and throws IllegalArgumentException.
   */
  public static GestureGeometry swigToEnum(int swigValue) {
    GestureGeometry[] swigValues = GestureGeometry.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GestureGeometry swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GestureGeometry.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private GestureGeometry() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private GestureGeometry(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private GestureGeometry(GestureGeometry swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  private static class SwigNext {
    private static int next = 0;
  }
}
