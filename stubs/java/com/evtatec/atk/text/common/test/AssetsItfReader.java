// Stand-in for the handwriting SDK's AssetsItfReader class (reads recorded ink strokes and their
// baseline from an asset file, scaled to a widget's size, for ReplayTask).
// The recorded-ink file format belongs to the SDK and is not known here, so this reader reads no
// file: it yields no strokes and a baseline of 0.
package com.evtatec.atk.text.common.test;

import android.app.Activity;

import com.evtatec.atk.core.Path;

public class AssetsItfReader {

  public AssetsItfReader(Activity activity, String fileName, int width, int height) {
  }

  public float getBaseline() {
    return 0;
  }

  public Path[] getStrokes() {
    return new Path[0];
  }
}
