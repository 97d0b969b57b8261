/*
 * Wraps a native erase-gesture policy built from a layout alone. eraseGesture sends the gesture
 * type and geometry as enum integers, together with the pending strokes copied into a native
 * vector and the selection pointer. It returns the native boolean decision.
 */
package com.evtatec.atk.text;

import com.evtatec.atk.core.GestureGeometry;
import com.evtatec.atk.core.GestureType;
import com.evtatec.atk.core.Layout;
import com.evtatec.atk.core.PendingStroke;
import com.evtatec.atk.core.SWIGVectorPendingStroke;
import com.evtatec.atk.core.Selection;

import java.util.List;

public class TextEraseGesturePolicy {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public TextEraseGesturePolicy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TextEraseGesturePolicy obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKTextJNI.delete_TextEraseGesturePolicy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TextEraseGesturePolicy(Layout layout) {
    this(ATKTextJNI.new_TextEraseGesturePolicy(Layout.getCPtr(layout), layout), true);
  }

  public boolean eraseGesture(GestureType type, GestureGeometry geometry, List<PendingStroke> pendingStrokes, Selection selection, String activeAreaId) {
    // The native side sees only this temporary vector, whose contents are copied back afterwards.
    SWIGVectorPendingStroke pendingStrokes_temp = new SWIGVectorPendingStroke(pendingStrokes);
    try {
      return ATKTextJNI.TextEraseGesturePolicy_eraseGesture(swigCPtr, this, type.swigValue(), geometry.swigValue(), SWIGVectorPendingStroke.getCPtr(pendingStrokes_temp), pendingStrokes_temp, Selection.getCPtr(selection), selection, activeAreaId);
    } finally {
      // The caller's list is replaced with the vector's contents in finally, even on exceptions,
      // so the list must be mutable.
      pendingStrokes.clear();
      pendingStrokes.addAll(pendingStrokes_temp);
    }
  }

}
