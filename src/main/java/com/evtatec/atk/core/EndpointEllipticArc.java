/*
 * Wraps a native elliptic-arc record made of two endpoints, radii rx and ry, an angle phi and two
 * integer flags fA and fS, and each accessor forwards to ATKCoreJNI with the stored address. A
 * wrapper either owns its native object, as one made with the no-argument constructor does, or
 * only refers to one it was given. delete frees an owned object once and then zeroes the address,
 * and finalize calls it when the wrapper is collected.
 */
package com.evtatec.atk.core;

public class EndpointEllipticArc {
  /**
   * Native address of the arc; it is 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object in delete.
   */
  protected transient boolean swigCMemOwn;
  
  public EndpointEllipticArc(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for null, so a null wrapper reaches native code as address 0.
   */
  public static long getCPtr(EndpointEllipticArc obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so an explicit delete and finalize cannot both free the object. The flag is
   * cleared before the native free, so a repeated call skips it, and a non-owning wrapper only
   * drops its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKCoreJNI.delete_EndpointEllipticArc(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setRx(float value) {
    ATKCoreJNI.EndpointEllipticArc_rx_set(swigCPtr, this, value);
  }
  
  public float getRx() {
    return ATKCoreJNI.EndpointEllipticArc_rx_get(swigCPtr, this);
  }
  
  public void setRy(float value) {
    ATKCoreJNI.EndpointEllipticArc_ry_set(swigCPtr, this, value);
  }
  
  public float getRy() {
    return ATKCoreJNI.EndpointEllipticArc_ry_get(swigCPtr, this);
  }
  
  public void setPhi(float value) {
    ATKCoreJNI.EndpointEllipticArc_phi_set(swigCPtr, this, value);
  }
  
  public float getPhi() {
    return ATKCoreJNI.EndpointEllipticArc_phi_get(swigCPtr, this);
  }
  
  public void setFA(int value) {
    ATKCoreJNI.EndpointEllipticArc_fA_set(swigCPtr, this, value);
  }
  
  public int getFA() {
    return ATKCoreJNI.EndpointEllipticArc_fA_get(swigCPtr, this);
  }
  
  public void setFS(int value) {
    ATKCoreJNI.EndpointEllipticArc_fS_set(swigCPtr, this, value);
  }
  
  public int getFS() {
    return ATKCoreJNI.EndpointEllipticArc_fS_get(swigCPtr, this);
  }
  
  /**
   * Wraps the returned native Point as owned, so deleting or collecting that Point wrapper frees
   * it.
   */
  public Point getP1() {
    return new Point(ATKCoreJNI.EndpointEllipticArc_getP1(swigCPtr, this), true);
  }
  
  public Point getP2() {
    return new Point(ATKCoreJNI.EndpointEllipticArc_getP2(swigCPtr, this), true);
  }
  
  public void setP1(Point p1) {
    // Passing the Point wrapper along with its address keeps it reachable until the native call
    // returns.
    ATKCoreJNI.EndpointEllipticArc_setP1(swigCPtr, this, Point.getCPtr(p1), p1);
  }
  
  public void setP2(Point p2) {
    ATKCoreJNI.EndpointEllipticArc_setP2(swigCPtr, this, Point.getCPtr(p2), p2);
  }
  
  public EndpointEllipticArc() {
    this(ATKCoreJNI.new_EndpointEllipticArc(), true);
  }
  
}
