/*
 * Wraps one native candidate-info object by its pointer, and every getter forwards to ATKTextJNI
 * with that pointer and this wrapper. The ownership flag decides whether delete frees the native
 * object. finalize calls delete, so an owned object is freed when the wrapper is collected.
 */
package com.evtatec.atk.text;

import com.evtatec.atk.core.SWIGVectorAtkStringType;

import java.util.List;

public class CandidateInfo {
  /**
   * Zero means there is no native object, either because none was given or because it was already
   * deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CandidateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CandidateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent. The owner flag is cleared before the native free, so a second
   * call, or finalize after an explicit delete, frees nothing again. The pointer is zeroed even
   * when it is not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKTextJNI.delete_CandidateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CandidateInfo() {
    this(ATKTextJNI.new_CandidateInfo(), true);
  }

  public IntInterval interval() {
    // The returned interval owns the native object the call returns and frees it itself.
    return new IntInterval(ATKTextJNI.CandidateInfo_interval(swigCPtr, this), true);
  }

  public int getStart() {
    return ATKTextJNI.CandidateInfo_getStart(swigCPtr, this);
  }

  public int getEnd() {
    return ATKTextJNI.CandidateInfo_getEnd(swigCPtr, this);
  }

  public IntInterval getLineInterval() {
    return new IntInterval(ATKTextJNI.CandidateInfo_getLineInterval(swigCPtr, this), true);
  }

  public int getWordIndex() {
    return ATKTextJNI.CandidateInfo_getWordIndex(swigCPtr, this);
  }

  public int getSelectedIndex() {
    return ATKTextJNI.CandidateInfo_getSelectedIndex(swigCPtr, this);
  }

  public long getSelectedTagId() {
    return ATKTextJNI.CandidateInfo_getSelectedTagId(swigCPtr, this);
  }

  public String getSelectedLabel() {
    return ATKTextJNI.CandidateInfo_getSelectedLabel(swigCPtr, this);
  }

  public String getSelectedCompletion() {
    return ATKTextJNI.CandidateInfo_getSelectedCompletion(swigCPtr, this);
  }

  public String getSelectedSource() {
    return ATKTextJNI.CandidateInfo_getSelectedSource(swigCPtr, this);
  }

  public String getSelectedInputLabel() {
    return ATKTextJNI.CandidateInfo_getSelectedInputLabel(swigCPtr, this);
  }

  public List<String> getLabels() {
    // The string lists are wrapped with the ownership flag false, unlike the intervals above.
    return new SWIGVectorAtkStringType(ATKTextJNI.CandidateInfo_getLabels(swigCPtr, this), false);
  }

  public List<String> getCompletions() {
    return new SWIGVectorAtkStringType(ATKTextJNI.CandidateInfo_getCompletions(swigCPtr, this), false);
  }

  public List<String> getSources() {
    return new SWIGVectorAtkStringType(ATKTextJNI.CandidateInfo_getSources(swigCPtr, this), false);
  }

  public List<String> getInputLabels() {
    return new SWIGVectorAtkStringType(ATKTextJNI.CandidateInfo_getInputLabels(swigCPtr, this), false);
  }

  public boolean isTransliterated() {
    return ATKTextJNI.CandidateInfo_isTransliterated(swigCPtr, this);
  }

  public boolean isEmpty() {
    return ATKTextJNI.CandidateInfo_isEmpty(swigCPtr, this);
  }

  public long getSize() {
    return ATKTextJNI.CandidateInfo_getSize(swigCPtr, this);
  }

}
