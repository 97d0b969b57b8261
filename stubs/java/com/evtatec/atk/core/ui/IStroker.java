// Stand-in for the handwriting SDK's IStroker interface (turns a core Path into a drawable outline
// of type T, in one of the ink effects of Stroking). The recognizer engine is not here.
package com.evtatec.atk.core.ui;

import com.evtatec.atk.core.Path;

public interface IStroker<T> {

  /** The ink effects. NativeStroker hands ordinal() to the native stroker. */
  enum Stroking {
    DYNAMIC_ENVELOPE,
    QUAD_BEZIER,
    POLYLINE,
    FELT_PEN,
    FOUNTAIN_PEN,
    CALLIGRAPHIC_QUILL,
    CALLIGRAPHIC_BRUSH,
    QALAM
  }

  void stroke(Path path, T strokePath);

  Stroking getStroking();

  Stroking getStroking(String stroking);

  boolean isFill();
}
