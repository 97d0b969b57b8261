/*
 * Lists the kinds of value a Json can hold and converts between them and their integers.
 */
package com.evtatec.atk.core;

/**
 * Represent Json types.
 */
public enum JsonType {
  /**
   * Each constant takes the no-argument constructor, so the shared counter assigns 0 to JSON_NULL
   * through 5 to JSON_ARRAY, in declaration order.
   */
  JSON_NULL,
  JSON_STRING,
  JSON_NUMBER,
  JSON_BOOLEAN,
  JSON_OBJECT,
  JSON_ARRAY;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values 0 to 5 return directly through the array index; any other value fails the scan and
   * throws IllegalArgumentException.
   */
  public static JsonType swigToEnum(int swigValue) {
    JsonType[] swigValues = JsonType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (JsonType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + JsonType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private JsonType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private JsonType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private JsonType(JsonType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
