/*
 * Java handle for a native join-gesture policy, held as a raw pointer plus an ownership flag.
 * Building it from a Layout creates and owns the native object. joinGesture forwards the gesture
 * type, geometry, pending strokes, selections and area id to ATKTextJNI and returns the native
 * boolean.
 */
package com.evtatec.atk.text;

import com.evtatec.atk.core.GestureGeometry;
import com.evtatec.atk.core.GestureType;
import com.evtatec.atk.core.Layout;
import com.evtatec.atk.core.PendingStroke;
import com.evtatec.atk.core.SWIGVectorPendingStroke;
import com.evtatec.atk.core.Selection;

import java.util.List;

public class TextJoinGesturePolicy {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TextJoinGesturePolicy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TextJoinGesturePolicy obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;        
        // Only an owning handle frees the native policy; a handle made with cMemoryOwn false just
        // zeroes its pointer.
        ATKTextJNI.delete_TextJoinGesturePolicy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TextJoinGesturePolicy(Layout layout) {
    this(ATKTextJNI.new_TextJoinGesturePolicy(Layout.getCPtr(layout), layout), true);
  }

  public boolean joinGesture(GestureType type, GestureGeometry geometry, List<PendingStroke> pendingStrokes, Selection before, Selection after, String activeAreaId) {
    // The caller's strokes are copied into a native vector for the duration of the call.
    final SWIGVectorPendingStroke pendingStrokes_temp = new SWIGVectorPendingStroke(pendingStrokes);
    try {      
      return ATKTextJNI.TextJoinGesturePolicy_joinGesture(swigCPtr, this, type.swigValue(), geometry.swigValue(), SWIGVectorPendingStroke.getCPtr(pendingStrokes_temp), pendingStrokes_temp, Selection.getCPtr(before), before, Selection.getCPtr(after), after, activeAreaId);
    } finally {
      // Clearing and then adding back from the vector makes the caller's list mirror whatever
      // native code left in it, whether or not the call succeeded.
      pendingStrokes.clear();
      pendingStrokes.addAll(pendingStrokes_temp);
    }
  }

}
