// Stand-in for the handwriting SDK's Selector class (base of Eraser).
// The recognizer engine is not here: the wrapper only carries the pointer it is given and calls no
// native code; delete() just drops the pointer.
package com.evtatec.atk.core;

public class Selector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Selector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Selector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
