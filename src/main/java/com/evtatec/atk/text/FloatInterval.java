/*
 * Wraps a native pair of float bounds by pointer, and reads and writes begin and end through
 * ATKTextJNI. The constructors without a pointer allocate and own a new native interval, and
 * delete frees it only when owned.
 */
package com.evtatec.atk.text;

public class FloatInterval {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FloatInterval(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FloatInterval obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the owner flag first means a repeated call, including one from finalize, never frees
   * the object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKTextJNI.delete_FloatInterval(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBegin(float value) {
    ATKTextJNI.FloatInterval_begin_set(swigCPtr, this, value);
  }

  public float getBegin() {
    return ATKTextJNI.FloatInterval_begin_get(swigCPtr, this);
  }

  public void setEnd(float value) {
    ATKTextJNI.FloatInterval_end_set(swigCPtr, this, value);
  }

  public float getEnd() {
    return ATKTextJNI.FloatInterval_end_get(swigCPtr, this);
  }

  public FloatInterval() {
    this(ATKTextJNI.new_FloatInterval__SWIG_0(), true);
  }

  public FloatInterval(float begin, float end) {
    this(ATKTextJNI.new_FloatInterval__SWIG_1(begin, end), true);
  }

}
