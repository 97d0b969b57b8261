/*
 * Hosts a transparent SurfaceView drawn above other views, whose content comes from a
 * RenderingThread tied to the surface's lifetime. A new thread is created on each surfaceCreated,
 * but it starts only once setPage has supplied both a view transform and a renderer. Whichever of
 * surface creation and setPage happens last starts the thread, and mIsRenderingConfigured prevents
 * a second start. surfaceDestroyed stops and discards the thread. release also drops the renderer
 * and transform, so a new surface stays idle until setPage is called again.
 */
package com.evtatec.atk.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evtatec.atk.core.IPageView;
import com.evtatec.atk.core.Layout;
import com.evtatec.atk.core.Page;
import com.evtatec.atk.core.Rectangle;
import com.evtatec.atk.core.Renderer;
import com.evtatec.atk.core.ViewTransform;

public class DocumentRenderingView extends SurfaceView implements SurfaceHolder.Callback
{
  /**
   * Rendering states passed to the thread; this view itself only ever sets DRAWING and STOPPED.
   */
  public enum State
  {
    DRAWING,
    STOPPED,
    FROZEN,
    CLEARED
  }

  public DocumentRenderingView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public DocumentRenderingView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // Placing the surface on top with the RGBA_8888 format lets transparent regions show the views
    // beneath, and setWillNotDraw(false) keeps normal view drawing enabled.
    setZOrderOnTop(true);
    SurfaceHolder holder = getHolder();
    holder.addCallback(this);
    holder.setFormat(PixelFormat.RGBA_8888);
    setWillNotDraw(false);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    mRenderingLoop = new RenderingThread(getHolder());
    mRenderingLoop.setState(State.DRAWING);
    if (!mIsRenderingConfigured && mViewTransform != null && mRenderer != null)
    {
      mRenderingLoop.configure(mViewTransform, mRenderer);
      mIsRenderingConfigured = true;
      mRenderingLoop.start();
    }
    // Clears the new surface to transparent before the thread draws anything.
    Canvas canvas = getHolder().lockCanvas();
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    getHolder().unlockCanvasAndPost(canvas);
    mRenderingLoop.invalidate(1);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    // Relies on surfaceCreated having already run, since the thread is created there.
    mRenderingLoop.updateCanvasSize(width, height);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    if (mRenderingLoop != null)
    {
      mRenderingLoop.setState(State.STOPPED);
      try
      {
        // Waits for the thread to exit after STOPPED is set, before the thread is released and the
        // reference dropped.
        mRenderingLoop.join();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      finally
      {
        mIsRenderingConfigured = false;
        mRenderingLoop.release();
        mRenderingLoop = null;
      }
    }
  }

  public void setPage(Page page, ViewTransform viewTransform, Renderer renderer)
  {
    mLayout = page.getLayout();
    mViewTransform = viewTransform;
    mRenderer = renderer;

    // Before layout, getWidth and getHeight are 0, which gives an empty viewport.
    Rectangle viewPort = new Rectangle(0.0f, 0.0f, getWidth(), getHeight());
    mLayout.setViewPort(viewPort);

    // Starts rendering here when the surface already exists; otherwise surfaceCreated starts it
    // later.
    if (!mIsRenderingConfigured && mRenderingLoop != null && mViewTransform != null && mRenderer != null)
    {
      mRenderingLoop.configure(mViewTransform, mRenderer);
      mIsRenderingConfigured = true;
      mRenderingLoop.start();
    }
  }

  public IPageView<CustomContext> getRenderingView()
  {
    // Throws NullPointerException when no surface exists, because the thread is null before
    // surfaceCreated and after surfaceDestroyed or release.
    return mRenderingLoop.getPageView();
  }

  public Bitmap getBitmap()
  {
    return mRenderingLoop.getBitmap();
  }

  public void release()
  {
    if (mRenderingLoop != null)
    {
      try
      {
        mRenderingLoop.setState(State.STOPPED);
        // Interrupting lets join return if the thread is blocked waiting. If join itself is
        // interrupted, the release calls are skipped and the thread reference is kept.
        mRenderingLoop.interrupt();
        mRenderingLoop.join();
        mRenderingLoop.release();
        mRenderingLoop.releaseRenderer();
        mRenderingLoop = null;
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }

    // Cleared so that a later surfaceCreated does not restart rendering with a released renderer.
    mRenderer = null;
    mViewTransform = null;
    mIsRenderingConfigured = false;
  }

  private ViewTransform mViewTransform;
  private Renderer mRenderer;
  private Layout mLayout;

  private RenderingThread mRenderingLoop;

  private boolean mIsRenderingConfigured;
}
