/*
 * Java exception that stands for a native engine error identified by an integer id. The message
 * and id are read from the native object rather than held in Java, and the same owned-address and
 * delete rules as the other wrappers apply.
 */
package com.evtatec.atk.core;

public class EngineError extends RuntimeException {
  private static final long serialVersionUID = -5804622651439172608L;
  /**
   * Being transient, the address is not serialized, so a restored error has address 0 and no
   * ownership.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public EngineError(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(EngineError obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKCoreJNI.delete_EngineError(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public EngineError(int errorId) {
    this(ATKCoreJNI.new_EngineError(errorId), true);
  }
  
  /**
   * Replaces Throwable's message with the text held by the native error.
   */
  public String getMessage() {
    return ATKCoreJNI.EngineError_getMessage(swigCPtr, this);
  }
  
  public int getErrorId() {
    return ATKCoreJNI.EngineError_getErrorId(swigCPtr, this);
  }
  
}
