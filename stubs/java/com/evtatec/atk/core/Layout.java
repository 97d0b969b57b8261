// Stand-in for the handwriting SDK's Layout class (a page's layout).
// The recognizer engine is not here: the wrapper only carries the pointer it is given and calls no
// native code (there is nothing to free, so the ownership flag is not kept).
package com.evtatec.atk.core;

public class Layout {
  private transient long swigCPtr;

  public Layout(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(Layout obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing is laid out here (no engine), so the visible rectangle is not needed. */
  public void setViewPort(Rectangle viewPort) {
  }
}
