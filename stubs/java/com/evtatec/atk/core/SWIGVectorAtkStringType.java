// Stand-in for the handwriting SDK's SWIGVectorAtkStringType class (a native vector of strings,
// e.g. candidate labels). The recognizer engine is not here: this is a plain java.util list; the
// native vector a pointer names can't be read, so a list made from a pointer starts empty.
package com.evtatec.atk.core;

import java.util.ArrayList;

public class SWIGVectorAtkStringType extends ArrayList<String> {

  public SWIGVectorAtkStringType(long cPtr, boolean cMemoryOwn) {
  }
}
