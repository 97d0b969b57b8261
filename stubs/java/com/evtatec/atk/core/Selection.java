// Stand-in for the handwriting SDK's Selection class (a selection of layout items).
// The recognizer engine is not here: the wrapper only carries the pointer it is given and calls no
// native code (there is nothing to free, so the ownership flag is not kept).
package com.evtatec.atk.core;

public class Selection {
  private transient long swigCPtr;

  public Selection(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(Selection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
