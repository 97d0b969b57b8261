/*
 * Two-value enum for filter actions, turned into integers and back for the native calls.
 */
package com.evtatec.atk.core;

public enum FilterAction {
  /**
   * Both constants use the no-argument constructor, so they are numbered in order from 0: FLAG
   * takes 0 and moves the counter to 1, then SKIP takes 1.
   */
  FLAG,
  SKIP;
  
  public final int swigValue() {
    return swigValue;
  }
  
  /**
   * Here the values equal the ordinals, so 0 and 1 are answered by the index test. Any other value
   * fails both the index test and the scan, and throws IllegalArgumentException.
   */
  public static FilterAction swigToEnum(int swigValue) {
    FilterAction[] swigValues = FilterAction.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FilterAction swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FilterAction.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private FilterAction() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private FilterAction(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private FilterAction(FilterAction swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  /**
   * The counter lives in a nested class because an enum constructor cannot read or write the
   * enum's own non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
