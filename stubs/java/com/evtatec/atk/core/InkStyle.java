// Stand-in for the handwriting SDK's InkStyle class (how ink or text is drawn).
// The recognizer engine is not here: this is a plain Java value.
package com.evtatec.atk.core;

public class InkStyle {
  private final String brush;
  private final String fontFamily;
  private final int color;
  private final float width;

  public InkStyle(String brush, String fontFamily, int color, float width) {
    this.brush = brush;
    this.fontFamily = fontFamily;
    this.color = color;
    this.width = width;
  }

  public String getBrush() {
    return brush;
  }

  public String getFontFamily() {
    return fontFamily;
  }

  public int getColor() {
    return color;
  }

  public float getWidth() {
    return width;
  }
}
