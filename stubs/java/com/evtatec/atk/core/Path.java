// Stand-in for the handwriting SDK's Path class (one stroke as a list of pen samples); the
// recognizer engine is not here, so this is a plain list of CaptureInfo copies.
package com.evtatec.atk.core;

import java.util.ArrayList;
import java.util.List;

public class Path {
  private final List<CaptureInfo> points = new ArrayList<CaptureInfo>();

  public Path() {
  }

  /** There is no native object behind a path: the pointer is always 0. */
  public static long getCPtr(Path obj) {
    return 0;
  }

  public List<CaptureInfo> points() {
    return points;
  }

  /** Starts a new stroke at the given sample (callers reuse their sample, so a copy is kept). */
  public void startAt(CaptureInfo point) {
    points.clear();
    points.add(copy(point));
  }

  public void lineTo(CaptureInfo point) {
    points.add(copy(point));
  }

  /** The last sample; like the vector it stands for, only valid on a non-empty path. */
  public CaptureInfo getBack() {
    return points.get(points.size() - 1);
  }

  public boolean empty() {
    return points.isEmpty();
  }

  public void clear() {
    points.clear();
  }

  private static CaptureInfo copy(CaptureInfo p) {
    CaptureInfo c = new CaptureInfo();
    c.setX(p.getX());
    c.setY(p.getY());
    c.setF(p.getF());
    c.setT(p.getT());
    c.setW(p.getW());
    return c;
  }
}
