// Stand-in for the handwriting SDK's CaptureInfo class (one pen sample: x, y, force f, time t,
// width w); the recognizer engine is not here, so this is a plain Java value with no native side.
package com.evtatec.atk.core;

public class CaptureInfo {
  private float x;
  private float y;
  private float f;
  private long t;
  private float w;

  public CaptureInfo() {
  }

  /** There is no native object behind a sample: the pointer is always 0. */
  public static long getCPtr(CaptureInfo obj) {
    return 0;
  }

  public float getX() {
    return x;
  }

  public void setX(float x) {
    this.x = x;
  }

  public float getY() {
    return y;
  }

  public void setY(float y) {
    this.y = y;
  }

  public float getF() {
    return f;
  }

  public void setF(float f) {
    this.f = f;
  }

  public long getT() {
    return t;
  }

  public void setT(long t) {
    this.t = t;
  }

  public float getW() {
    return w;
  }

  public void setW(float w) {
    this.w = w;
  }
}
