// Stand-in for the handwriting SDK's DimensionHelper class: turns a size in dp into pixels for the
// given display metrics. The recognizer engine is not here.
package com.evtatec.atk.text.common.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionHelper {

  public static float getDimension(float dp, DisplayMetrics metrics) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
  }
}
