/*
 * Wraps a native filter record of a numeric tag, a Selection and a FilterAction, with each field
 * read and written through ATKCoreJNI. The action crosses as its integer and comes back through
 * FilterAction.swigToEnum, which throws on a value it does not know.
 */
package com.evtatec.atk.core;

public class Filter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Filter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Filter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKCoreJNI.delete_Filter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * A null action throws NullPointerException when its value is taken, before the native object is
   * created.
   */
  public Filter(long tag, Selection selection, FilterAction action) {
    this(ATKCoreJNI.new_Filter(tag, Selection.getCPtr(selection), selection, action.swigValue()), true);
  }
  
  public void setTag(long value) {
    ATKCoreJNI.Filter_tag_set(swigCPtr, this, value);
  }
  
  public long getTag() {
    return ATKCoreJNI.Filter_tag_get(swigCPtr, this);
  }
  
  public void setSelection(Selection value) {
    ATKCoreJNI.Filter_selection_set(swigCPtr, this, Selection.getCPtr(value), value);
  }
  
  /**
   * Returns null when the native selection address is 0. Otherwise it wraps the selection without
   * ownership, so deleting that wrapper frees nothing.
   */
  public Selection getSelection() {
    long cPtr = ATKCoreJNI.Filter_selection_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Selection(cPtr, false);
  }
  
  public void setAction(FilterAction value) {
    ATKCoreJNI.Filter_action_set(swigCPtr, this, value.swigValue());
  }
  
  public FilterAction getAction() {
    return FilterAction.swigToEnum(ATKCoreJNI.Filter_action_get(swigCPtr, this));
  }
  
}
