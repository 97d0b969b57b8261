/*
 * Wraps a native JSON value whose kind getType reports as a JsonType. Static factories and parse
 * build new values, getters read the scalar held, and object and array methods read, insert or
 * remove children by key or index. Every Json returned by a factory, a child getter or the copy
 * constructor owns its native pointer, while put and insert only pass the child's pointer in.
 */
package com.evtatec.atk.core;

public class Json {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Json(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Json obj) {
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
        ATKCoreJNI.delete_Json(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public JsonType getType() {
    return JsonType.swigToEnum(ATKCoreJNI.Json_getType(swigCPtr, this));
  }

  public String getStringValue() {
    return ATKCoreJNI.Json_getStringValue(swigCPtr, this);
  }

  public double getNumberValue() {
    return ATKCoreJNI.Json_getNumberValue(swigCPtr, this);
  }

  public boolean getBooleanValue() {
    return ATKCoreJNI.Json_getBooleanValue(swigCPtr, this);
  }

  /**
   * The child is wrapped with ownership true, so this new wrapper must be released through its own
   * delete or finalize.
   */
  public Json getObjectEntryValue(String key) {
    return new Json(ATKCoreJNI.Json_getObjectEntryValue(swigCPtr, this, key), true);
  }

  public void putObjectEntry(String key, Json value) {
    // Passing the value wrapper beside its pointer keeps it reachable for the call, so its
    // finalizer cannot free the native value mid-call; a null value sends pointer 0.
    ATKCoreJNI.Json_putObjectEntry(swigCPtr, this, key, Json.getCPtr(value), value);
  }

  public void removeObjectEntry(String key) {
    ATKCoreJNI.Json_removeObjectEntry(swigCPtr, this, key);
  }

  public int getArrayLength() {
    return ATKCoreJNI.Json_getArrayLength(swigCPtr, this);
  }

  public Json getArrayValueAt(int index) {
    return new Json(ATKCoreJNI.Json_getArrayValueAt(swigCPtr, this, index), true);
  }

  public void insertArrayValueAt(int index, Json value) {
    ATKCoreJNI.Json_insertArrayValueAt(swigCPtr, this, index, Json.getCPtr(value), value);
  }

  public void removeArrayValueAt(int index) {
    ATKCoreJNI.Json_removeArrayValueAt(swigCPtr, this, index);
  }

  public long getStringValueAsTimestamp() {
    return ATKCoreJNI.Json_getStringValueAsTimestamp(swigCPtr, this);
  }

  public long getIntegerValue() {
    return ATKCoreJNI.Json_getIntegerValue(swigCPtr, this);
  }

  public static Json createNull() {
    return new Json(ATKCoreJNI.Json_createNull(), true);
  }

  public static Json createString(String stringValue) {
    return new Json(ATKCoreJNI.Json_createString(stringValue), true);
  }

  public static Json createNumber(double numberValue) {
    return new Json(ATKCoreJNI.Json_createNumber(numberValue), true);
  }

  public static Json createBoolean(boolean booleanValue) {
    return new Json(ATKCoreJNI.Json_createBoolean(booleanValue), true);
  }

  public static Json createObject() {
    return new Json(ATKCoreJNI.Json_createObject(), true);
  }

  public static Json createArray() {
    return new Json(ATKCoreJNI.Json_createArray(), true);
  }

  public static Json parse(String str) {
    return new Json(ATKCoreJNI.Json_parse(str), true);
  }

  public static Json createStringFromTimestamp(long timestampValue) {
    return new Json(ATKCoreJNI.Json_createStringFromTimestamp(timestampValue), true);
  }

  public static Json createInteger(long integerValue) {
    return new Json(ATKCoreJNI.Json_createInteger(integerValue), true);
  }

  /**
    * Create a copy of the given Json {@code other}.
    *
    * @param   other   the Json to copy
    */
  public Json(Json other) {
    // A null other passes pointer 0 to the native copy call.
    this(ATKCoreJNI.new_Json(Json.getCPtr(other), other), true);
  }

}
