/*
 * Wraps a native axis-aligned box held as minimum and maximum x and y, with size, containment,
 * intersection, growth and derived-box operations done in native code. The ownership flag decides
 * whether delete frees native memory. Boxes returned by translate and inset are wrapped as
 * non-owning, while the one from mapped is owned, so only that one is freed through its wrapper.
 */
package com.evtatec.atk.core;

public class Extent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Extent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Extent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKCoreJNI.delete_Extent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Extent() {
    this(ATKCoreJNI.new_Extent__SWIG_0(), true);
  }
  
  /**
   * Copies through the native copy constructor. Only the address of e is passed, so a null e
   * arrives as address 0.
   */
  public Extent(Extent e) {
    this(ATKCoreJNI.new_Extent__SWIG_1(getCPtr(e)), true);
  }
  
  public Extent(float _xmin, float _ymin, float _xmax, float _ymax) {
    this(ATKCoreJNI.new_Extent__SWIG_2(_xmin, _ymin, _xmax, _ymax), true);
  }
  
  public void set(Extent e) {
    ATKCoreJNI.Extent_set__SWIG_0(swigCPtr, this, getCPtr(e));
  }
  
  public void set(float _xmin, float _ymin, float _xmax, float _ymax) {
    ATKCoreJNI.Extent_set__SWIG_1(swigCPtr, this, _xmin, _ymin, _xmax, _ymax);
  }
  
  public float getWidth() {
    return ATKCoreJNI.Extent_getWidth(swigCPtr, this);
  }
  
  public float getHeight() {
    return ATKCoreJNI.Extent_getHeight(swigCPtr, this);
  }
  
  public float getXMin() {
    return ATKCoreJNI.Extent_getXMin(swigCPtr, this);
  }
  
  public float getYMin() {
    return ATKCoreJNI.Extent_getYMin(swigCPtr, this);
  }
  
  public float getXMax() {
    return ATKCoreJNI.Extent_getXMax(swigCPtr, this);
  }
  
  public float getYMax() {
    return ATKCoreJNI.Extent_getYMax(swigCPtr, this);
  }
  
  /**
   * The argument's wrapper is passed with its address so it stays reachable during the native
   * call.
   */
  public boolean contains(Extent e) {
    return ATKCoreJNI.Extent_contains__SWIG_0(swigCPtr, this, getCPtr(e), e);
  }
  
  public boolean contains(float x, float y) {
    return ATKCoreJNI.Extent_contains__SWIG_1(swigCPtr, this, x, y);
  }
  
  public boolean contains(Point p) {
    return ATKCoreJNI.Extent_contains__SWIG_2(swigCPtr, this, Point.getCPtr(p), p);
  }
  
  public boolean empty() {
    return ATKCoreJNI.Extent_empty(swigCPtr, this);
  }
  
  public boolean valid() {
    return ATKCoreJNI.Extent_valid(swigCPtr, this);
  }
  
  public boolean intersectsStrict(Extent e) {
    return ATKCoreJNI.Extent_intersectsStrict(swigCPtr, this, getCPtr(e), e);
  }
  
  public boolean intersects(Extent e) {
    return ATKCoreJNI.Extent_intersects(swigCPtr, this, getCPtr(e), e);
  }
  
  public void add(Extent e) {
    ATKCoreJNI.Extent_add__SWIG_0(swigCPtr, this, getCPtr(e), e);
  }
  
  public void add(float x, float y) {
    ATKCoreJNI.Extent_add__SWIG_1(swigCPtr, this, x, y);
  }
  
  /**
   * Wrapped without ownership, so deleting the returned Extent only clears its address and never
   * frees native memory.
   */
  public Extent translate(float tx, float ty) {
    return new Extent(ATKCoreJNI.Extent_translate(swigCPtr, this, tx, ty), false);
  }
  
  public Extent inset(float inset_x, float inset_y) {
    return new Extent(ATKCoreJNI.Extent_inset(swigCPtr, this, inset_x, inset_y), false);
  }
  
  /**
   * The result is owned by the new wrapper, which frees it on delete or when collected.
   */
  public Extent mapped(Transform jtr) {
    return new Extent(ATKCoreJNI.Extent_mapped(swigCPtr, this, Transform.getCPtr(jtr), jtr), true);
  }
  
}
