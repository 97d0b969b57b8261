/*
 * Integer counterpart of FloatInterval: a wrapper over a native begin and end pair reached through
 * its pointer. Only wrappers built by the constructors without a pointer, or handed ownership
 * true, free the native object.
 */
package com.evtatec.atk.text;

public class IntInterval {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IntInterval(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntInterval obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Afterwards the pointer is zero, so later setters and getters pass 0 to the native side.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKTextJNI.delete_IntInterval(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBegin(int value) {
    ATKTextJNI.IntInterval_begin_set(swigCPtr, this, value);
  }

  public int getBegin() {
    return ATKTextJNI.IntInterval_begin_get(swigCPtr, this);
  }

  public void setEnd(int value) {
    ATKTextJNI.IntInterval_end_set(swigCPtr, this, value);
  }

  public int getEnd() {
    return ATKTextJNI.IntInterval_end_get(swigCPtr, this);
  }

  public IntInterval() {
    this(ATKTextJNI.new_IntInterval__SWIG_0(), true);
  }

  public IntInterval(int begin, int end) {
    this(ATKTextJNI.new_IntInterval__SWIG_1(begin, end), true);
  }

}
