// Stand-in for the handwriting SDK's Content class (a field's recognized content).
// The recognizer engine is not here: the wrapper only carries the pointer it is given and calls no
// native code (there is nothing to free, so the ownership flag is not kept).
package com.evtatec.atk.core;

public class Content {
  private transient long swigCPtr;

  public Content(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(Content obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
