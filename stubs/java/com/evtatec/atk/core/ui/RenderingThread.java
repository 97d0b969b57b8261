// Stand-in for the handwriting SDK's RenderingThread class (the loop that draws a page into a
// SurfaceView). The recognizer engine is not here: there is no page to draw, so the thread ends at
// once and keeps only an offscreen bitmap of the canvas size.
package com.evtatec.atk.core.ui;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.evtatec.atk.core.IPageView;
import com.evtatec.atk.core.Renderer;
import com.evtatec.atk.core.ViewTransform;

public class RenderingThread extends Thread {
  private Bitmap bitmap;

  public RenderingThread(SurfaceHolder holder) {
  }

  /** Nothing is rendered without an engine. */
  public void configure(ViewTransform viewTransform, Renderer renderer) {
  }

  public void setState(DocumentRenderingView.State state) {
  }

  public void invalidate(int type) {
  }

  public synchronized void updateCanvasSize(int width, int height) {
    if (width > 0 && height > 0) {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
  }

  public synchronized Bitmap getBitmap() {
    return bitmap;
  }

  /** There is no engine page view. */
  public IPageView<CustomContext> getPageView() {
    return null;
  }

  public synchronized void release() {
    bitmap = null;
  }

  public void releaseRenderer() {
  }
}
