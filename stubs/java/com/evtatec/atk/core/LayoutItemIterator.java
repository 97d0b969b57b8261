// Stand-in for the handwriting SDK's LayoutItemIterator class (a cursor over a layer's items).
// The recognizer engine is not here: the wrapper only carries the pointer it is given and calls no
// native code (there is nothing to free, so the ownership flag is not kept).
package com.evtatec.atk.core;

public class LayoutItemIterator {
  private transient long swigCPtr;

  public LayoutItemIterator(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(LayoutItemIterator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
