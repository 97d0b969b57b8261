/*
 * Wraps a native gesture candidate made of an intent, a type and a float score. The constructor
 * and setters pass the enums as integers, so a null enum throws NullPointerException before the
 * native call. The getters convert back through swigToEnum, which throws IllegalArgumentException
 * if native code returns a value the Java enum does not have.
 */
package com.evtatec.atk.core;

public class GestureCandidate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public GestureCandidate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(GestureCandidate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKCoreJNI.delete_GestureCandidate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public GestureCandidate(GestureIntent intent, GestureType type, float score) {
    this(ATKCoreJNI.new_GestureCandidate(intent.swigValue(), type.swigValue(), score), true);
  }
  
  public void setIntent(GestureIntent value) {
    ATKCoreJNI.GestureCandidate_intent_set(swigCPtr, this, value.swigValue());
  }
  
  public GestureIntent getIntent() {
    return GestureIntent.swigToEnum(ATKCoreJNI.GestureCandidate_intent_get(swigCPtr, this));
  }
  
  public void setType(GestureType value) {
    ATKCoreJNI.GestureCandidate_type_set(swigCPtr, this, value.swigValue());
  }
  
  public GestureType getType() {
    return GestureType.swigToEnum(ATKCoreJNI.GestureCandidate_type_get(swigCPtr, this));
  }
  
  public void setScore(float value) {
    ATKCoreJNI.GestureCandidate_score_set(swigCPtr, this, value);
  }
  
  /**
   * The score is a plain float passed across, and no range is checked here.
   */
  public float getScore() {
    return ATKCoreJNI.GestureCandidate_score_get(swigCPtr, this);
  }
  
}
