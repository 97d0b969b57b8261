/*
 * Wraps a native policy for stroke-adding gestures, built from a layout, a content and a field
 * name. addStrokesGesture copies the caller's pending strokes into a native vector, runs the
 * native decision, then copies the vector back. Any change the native side makes to the pending
 * strokes therefore shows up in the caller's list.
 */
package com.evtatec.atk.text;

import com.evtatec.atk.core.Content;
import com.evtatec.atk.core.GestureGeometry;
import com.evtatec.atk.core.GestureType;
import com.evtatec.atk.core.Layout;
import com.evtatec.atk.core.PendingStroke;
import com.evtatec.atk.core.SWIGVectorPendingStroke;
import com.evtatec.atk.core.Selection;

import java.util.List;

public class TextAddStrokesGesturePolicy {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public TextAddStrokesGesturePolicy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TextAddStrokesGesturePolicy obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ATKTextJNI.delete_TextAddStrokesGesturePolicy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TextAddStrokesGesturePolicy(Layout layout, Content content, String fieldName) {
    // The new policy is owned by this wrapper and freed by delete or finalize.
    this(ATKTextJNI.new_TextAddStrokesGesturePolicy(Layout.getCPtr(layout), layout, Content.getCPtr(content), content, fieldName), true);
  }

  public boolean addStrokesGesture(GestureType type, GestureGeometry geometry, List<PendingStroke> pendingStrokes, Selection selection, String activeAreaId) {
    SWIGVectorPendingStroke pendingStrokes_temp = new SWIGVectorPendingStroke(pendingStrokes);
    try {
      return ATKTextJNI.TextAddStrokesGesturePolicy_addStrokesGesture(swigCPtr, this, type.swigValue(), geometry.swigValue(), SWIGVectorPendingStroke.getCPtr(pendingStrokes_temp), pendingStrokes_temp, Selection.getCPtr(selection), selection, activeAreaId);
    } finally {
      // This runs in finally, so the list is rewritten even when the native call throws. The list
      // must therefore support clear and addAll.
      pendingStrokes.clear();
      pendingStrokes.addAll(pendingStrokes_temp);
    }
  }

}
