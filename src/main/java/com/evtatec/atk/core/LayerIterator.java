/*
 * Wraps a native iterator over layers, where isAtEnd and next move through them and the other
 * methods read or change the current layer's id, background color, items and extent. Each call
 * forwards the held pointer to ATKCoreJNI, and delete frees the native iterator only when this
 * wrapper owns it.
 */
package com.evtatec.atk.core;

public class LayerIterator {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LayerIterator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LayerIterator obj) {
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
        ATKCoreJNI.delete_LayerIterator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isAtEnd() {
    return ATKCoreJNI.LayerIterator_isAtEnd(swigCPtr, this);
  }

  public void next() {
    ATKCoreJNI.LayerIterator_next(swigCPtr, this);
  }

  public String getId() {
    return ATKCoreJNI.LayerIterator_getId(swigCPtr, this);
  }

  public long getBackgroundColor() {
    return ATKCoreJNI.LayerIterator_getBackgroundColor(swigCPtr, this);
  }

  public void setBackgroundColor(int bgColor) {
    ATKCoreJNI.LayerIterator_setBackgroundColor(swigCPtr, this, bgColor);
  }

  public void remove() {
    ATKCoreJNI.LayerIterator_remove(swigCPtr, this);
  }

  public int getItemCount() {
    return ATKCoreJNI.LayerIterator_getItemCount(swigCPtr, this);
  }

  public LayoutItemIterator getItems() {
    // Both getItems and getExtent wrap their results with ownership true, so the returned wrapper,
    // not this iterator, is responsible for releasing it.
    return new LayoutItemIterator(ATKCoreJNI.LayerIterator_getItems(swigCPtr, this), true);
  }

  public Extent getExtent() {
    return new Extent(ATKCoreJNI.LayerIterator_getExtent(swigCPtr, this), true);
  }

}
