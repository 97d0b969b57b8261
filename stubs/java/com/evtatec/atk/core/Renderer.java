// Stand-in for the handwriting SDK's Renderer class (the document renderer).
// The recognizer engine is not here: the wrapper only carries the pointer it is given and calls no
// native code (there is nothing to free, so the ownership flag is not kept).
package com.evtatec.atk.core;

public class Renderer {
  private transient long swigCPtr;

  public Renderer(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(Renderer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
