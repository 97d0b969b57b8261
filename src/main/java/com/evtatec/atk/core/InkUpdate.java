/*
 * Wraps a native record of a change to a tag: its id, an Action marking it added, updated or
 * deleted, and a Flag, each read and written through ATKCoreJNI using the held pointer. delete
 * frees that native memory only when this wrapper owns it, and finalize calls delete as a
 * fallback. The nested enums convert between Java constants and the integers passed to and from
 * the native side.
 */
package com.evtatec.atk.core;

public class InkUpdate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public InkUpdate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so callers can pass an absent wrapper without checking first.
   */
  public static long getCPtr(InkUpdate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and safe to repeat: ownership is cleared before the native free, and the pointer
   * is zeroed even when not owned, so a second call or a later finalize never frees twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKCoreJNI.delete_InkUpdate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** the tag identifier **/
  public void setTagId(long value) {
    ATKCoreJNI.InkUpdate_tagId_set(swigCPtr, this, value);
  }

  public long getTagId() {
    return ATKCoreJNI.InkUpdate_tagId_get(swigCPtr, this);
  }

  /** type of modification on the tag identifier **/
  public void setAction(Action value) {
    // A null value throws NullPointerException here, before any native call is made.
    ATKCoreJNI.InkUpdate_action_set(swigCPtr, this, value.swigValue());
  }

  public Action getAction() {
    return Action.swigToEnum(ATKCoreJNI.InkUpdate_action_get(swigCPtr, this));
  }

  /** flags of the modification **/
  public void setFlags(Flag value) {
    ATKCoreJNI.InkUpdate_flags_set(swigCPtr, this, value.swigValue());
  }

  public Flag getFlags() {
    return Flag.swigToEnum(ATKCoreJNI.InkUpdate_flags_get(swigCPtr, this));
  }

  public InkUpdate() {
    this(ATKCoreJNI.new_InkUpdate(), true);
  }

  public enum Flag {
    DATA(1),
    TRANSFORM(2);

    public final int swigValue() {
      return swigValue;
    }

    /**
     * For 1 (DATA) the index shortcut misses because index 1 holds TRANSFORM, so the scan finds
     * DATA; 2 fails the bounds check and the scan returns TRANSFORM.
     */
    public static Flag swigToEnum(int swigValue) {
      Flag[] swigValues = Flag.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Flag swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Flag.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Flag() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Flag(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Flag(Flag swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because Java forbids enum constructors from reading the
     * enum's own non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  public enum Action {
    /**
     * These use the no-argument constructor, so the counter numbers them 0, 1 and 2, and
     * swigToEnum(1) returns UPDATED straight from the array index.
     */
    ADDED,
    UPDATED,
    DELETED;

    public final int swigValue() {
      return swigValue;
    }

    public static Action swigToEnum(int swigValue) {
      Action[] swigValues = Action.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Action swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Action.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Action() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Action(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Action(Action swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
