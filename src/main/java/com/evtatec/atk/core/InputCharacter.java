/*
 * Wraps a native input character to which alternate strings, each paired with a probability, are
 * added, and which can be cleared; both Java constructors get a new native object from ATKCoreJNI,
 * either fresh or copied from another, and own it.
 */
package com.evtatec.atk.core;

public class InputCharacter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public InputCharacter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(InputCharacter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKCoreJNI.delete_InputCharacter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void clear() {
    ATKCoreJNI.InputCharacter_clear(swigCPtr, this);
  }

  public void addAlternate(String string, float probability) {
    ATKCoreJNI.InputCharacter_addAlternate(swigCPtr, this, string, probability);
  }

  public InputCharacter() {
    this(ATKCoreJNI.new_InputCharacter__SWIG_0(), true);
  }

  public InputCharacter(InputCharacter other) {
    // A null other passes pointer 0 to the native copy call.
    this(ATKCoreJNI.new_InputCharacter__SWIG_1(InputCharacter.getCPtr(other), other), true);
  }

}
