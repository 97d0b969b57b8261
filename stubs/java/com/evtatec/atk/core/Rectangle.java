// Stand-in for the handwriting SDK's Rectangle class (an axis-aligned rectangle).
// The recognizer engine is not here: this is a plain Java value.
package com.evtatec.atk.core;

public class Rectangle {
  private final float left;
  private final float top;
  private final float right;
  private final float bottom;

  public Rectangle(float left, float top, float right, float bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public float getLeft() {
    return left;
  }

  public float getTop() {
    return top;
  }

  public float getRight() {
    return right;
  }

  public float getBottom() {
    return bottom;
  }
}
