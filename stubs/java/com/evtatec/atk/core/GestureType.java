// Stand-in for the handwriting SDK's GestureType enum (the kind of a recognized gesture).
// The recognizer engine is not here and no caller names a constant, so none is declared; only the
// int mapping the wrappers use is kept.
package com.evtatec.atk.core;

public enum GestureType {
  ;

  public final int swigValue() {
    return swigValue;
  }

  public static GestureType swigToEnum(int swigValue) {
    for (GestureType swigEnum : GestureType.class.getEnumConstants())
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GestureType.class + " with value " + swigValue);
  }

  private GestureType(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
