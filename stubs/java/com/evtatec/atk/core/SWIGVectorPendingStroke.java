// Stand-in for the handwriting SDK's SWIGVectorPendingStroke class (a native vector of pending
// strokes). The recognizer engine is not here: this is a plain java.util list with no native side.
package com.evtatec.atk.core;

import java.util.ArrayList;
import java.util.Collection;

public class SWIGVectorPendingStroke extends ArrayList<PendingStroke> {

  public SWIGVectorPendingStroke(Collection<PendingStroke> strokes) {
    super(strokes);
  }

  /** There is no native vector: the pointer is always 0. */
  public static long getCPtr(SWIGVectorPendingStroke obj) {
    return 0;
  }
}
