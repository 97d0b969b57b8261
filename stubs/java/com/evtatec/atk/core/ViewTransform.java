// Stand-in for the handwriting SDK's ViewTransform class (the transform from document to view).
// The recognizer engine is not here: the wrapper only carries the pointer it is given and calls no
// native code (there is nothing to free, so the ownership flag is not kept).
package com.evtatec.atk.core;

public class ViewTransform {
  private transient long swigCPtr;

  public ViewTransform(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(ViewTransform obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
