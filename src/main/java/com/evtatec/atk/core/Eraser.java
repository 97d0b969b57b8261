/*
 * Eraser tool built on Selector: it keeps its own native address, while the superclass is given an
 * upcast address for the same object. Its constructors take a layout and optionally a view
 * transform and a renderer, and each form calls a different native overload. Pen-up handling and
 * the eraser mode are forwarded to native code, with the mode crossing as its integer and coming
 * back through Mode.swigToEnum.
 */
package com.evtatec.atk.core;

public class Eraser extends Selector {
  private transient long swigCPtr;
  
  public Eraser(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the address converted to its own type, so Selector and Eraser may hold
    // different address values for one native object.
    super(ATKCoreJNI.Eraser_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Eraser obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * The ownership flag is the inherited field, so clearing it here before the native free is seen
   * by the superclass. super.delete runs afterwards so the superclass drops its address too.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKCoreJNI.delete_Eraser(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public Eraser(Layout content, ViewTransform viewTransform, Renderer renderer) {
    this(ATKCoreJNI.new_Eraser__SWIG_0(Layout.getCPtr(content), content, ViewTransform.getCPtr(viewTransform), viewTransform, Renderer.getCPtr(renderer), renderer), true);
  }
  
  public Eraser(Layout content, ViewTransform viewTransform) {
    this(ATKCoreJNI.new_Eraser__SWIG_1(Layout.getCPtr(content), content, ViewTransform.getCPtr(viewTransform), viewTransform), true);
  }
  
  public Eraser(Layout content) {
    this(ATKCoreJNI.new_Eraser__SWIG_2(Layout.getCPtr(content), content), true);
  }
  
  public Tool.Kind getType() {
    return Tool.Kind.swigToEnum(ATKCoreJNI.Eraser_getType(swigCPtr, this));
  }
  
  public boolean penUp(CaptureInfo captureInfo) {
    return ATKCoreJNI.Eraser_penUp(swigCPtr, this, CaptureInfo.getCPtr(captureInfo), captureInfo);
  }
  
  /**
   * A null mode throws NullPointerException before any native call.
   */
  public void setEraserMode(Mode aMode) {
    ATKCoreJNI.Eraser_setEraserMode(swigCPtr, this, aMode.swigValue());
  }
  
  public Mode getEraserMode() {
    return Mode.swigToEnum(ATKCoreJNI.Eraser_getEraserMode(swigCPtr, this));
  }
  
  public enum Mode {
    FIX(0),
    VARIABLE(1);
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Tries the index first, which works when values equal ordinals, so 1 gives VARIABLE.
     * Otherwise it scans every constant and throws IllegalArgumentException if none matches.
     */
    public static Mode swigToEnum(int swigValue) {
      Mode[] swigValues = Mode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Mode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Mode.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private Mode() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private Mode(int swigValue) {
      this.swigValue = swigValue;
      // Constants after this one that have no explicit value continue from one past it.
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private Mode(Mode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
}
