// Stand-in for the handwriting SDK's Page class (a document page).
// The recognizer engine is not here: the wrapper only carries the pointer it is given and calls no
// native code (there is nothing to free, so the ownership flag is not kept).
package com.evtatec.atk.core;

public class Page {
  private transient long swigCPtr;

  public Page(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(Page obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  private final Layout layout = new Layout(0, false);

  public Layout getLayout() {
    return layout;
  }
}
