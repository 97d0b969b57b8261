// Stand-in for the handwriting SDK's Tool class; only its nested Kind enum is used (Eraser.getType).
// The recognizer engine is not here and no caller names a Kind constant, so none is declared; only
// the int mapping is kept.
package com.evtatec.atk.core;

public class Tool {

  public enum Kind {
    ;

    public final int swigValue() {
      return swigValue;
    }

    public static Kind swigToEnum(int swigValue) {
      for (Kind swigEnum : Kind.class.getEnumConstants())
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Kind.class + " with value " + swigValue);
    }

    private Kind(int swigValue) {
      this.swigValue = swigValue;
    }

    private final int swigValue;
  }
}
