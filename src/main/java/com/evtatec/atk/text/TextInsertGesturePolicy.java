/*
 * Java handle for a native insert-gesture policy, reached through a stored pointer and driven by
 * ATKTextJNI calls. The Layout constructor creates the native object and marks this handle as its
 * owner. insertGesture passes the gesture data, two selections and the area id to native code and
 * returns its boolean.
 */
package com.evtatec.atk.text;

import com.evtatec.atk.core.GestureGeometry;
import com.evtatec.atk.core.GestureType;
import com.evtatec.atk.core.Layout;
import com.evtatec.atk.core.PendingStroke;
import com.evtatec.atk.core.SWIGVectorPendingStroke;
import com.evtatec.atk.core.Selection;

import java.util.List;

public class TextInsertGesturePolicy {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TextInsertGesturePolicy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TextInsertGesturePolicy obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Ownership is cleared before the native free, so a later delete or the finalizer frees
        // nothing twice.
        swigCMemOwn = false;        
        ATKTextJNI.delete_TextInsertGesturePolicy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TextInsertGesturePolicy(Layout layout) {
    this(ATKTextJNI.new_TextInsertGesturePolicy(Layout.getCPtr(layout), layout), true);
  }

  public boolean insertGesture(GestureType type, GestureGeometry geometry, List<PendingStroke> pendingStrokes, Selection before, Selection after, String activeAreaId) {
    // Pending strokes cross to native code as a temporary native vector copied from the caller's
    // list.
    final SWIGVectorPendingStroke pendingStrokes_temp = new SWIGVectorPendingStroke(pendingStrokes);
    try {      
      return ATKTextJNI.TextInsertGesturePolicy_insertGesture(swigCPtr, this, type.swigValue(), geometry.swigValue(), SWIGVectorPendingStroke.getCPtr(pendingStrokes_temp), pendingStrokes_temp, Selection.getCPtr(before), before, Selection.getCPtr(after), after, activeAreaId);
    } finally {
      // Because this is in finally, the list is refilled from the vector even if the native call
      // throws, carrying back any changes native code made.
      pendingStrokes.clear();
      pendingStrokes.addAll(pendingStrokes_temp);
    }
  }

}
