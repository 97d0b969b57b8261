/*
 * Wraps a native single-line text controller that is created from a certificate and an Android
 * Context. The handle it returns is kept in cptr and passed to every native call except
 * isRegistered and create. Public setters, getters and actions forward straight to static native
 * methods, so baseline, text sizes, scroll, cursor and selection state live on the native side,
 * and Java holds only the listeners. The native side reports events through the private callback
 * methods. Most of them post to mHandler, so listeners run on that handler's thread;
 * onTypesetCallback, and onApplyTypesetCallback when not asynchronous, run on the calling thread
 * instead. Every callback that receives a TypesetInfo disposes it after the listener.
 */
package com.evtatec.atk.sltw.controller;

import android.content.Context;

import com.evtatec.atk.text.common.controller.TextController;
import com.evtatec.atk.text.common.util.TypesetInfo;

public class SingleLineController extends TextController
{
  private static final String TAG = SingleLineController.class.getSimpleName();
  
  /* Static constructor */
  static
  {
    // Runs once, when the class is initialised, so the library is loaded before any native method
    // below can be linked, including native_create in the constructor; if the library cannot be
    // found, class initialisation fails with UnsatisfiedLinkError.
    System.loadLibrary("ATKSltw");
  }
  
  /* Native constructor */
  public SingleLineController(final byte[] certificate, final Context context)
  {
    // The native side is given this controller together with the certificate and context, which
    // gives it the instance whose private callback methods it invokes; the returned handle goes
    // into the cptr field inherited from TextController.
    this.cptr = native_create(this, certificate, context);
    // A zero handle means native creation failed; throwing here means no controller without a
    // native object ever exists, since the forwarding methods pass cptr on without checking it.
    if (this.cptr == 0)
      throw new IllegalStateException();
  }

  /* View callbacks */
  public static interface OnSingleTapAtListener
  {
    /**
     * Receives the integer horizontal position passed to onSingleTapAtCallback, delivered later on
     * mHandler's thread rather than on the caller's.
     */
    public abstract void onSingleTapAt(SingleLineController controller, int x);
  }

  public void setOnSingleTapAtListener(final OnSingleTapAtListener listener)
  {
    // Only one listener of each kind is held, so a new call replaces the old one; passing null
    // turns delivery off, because every dispatching callback checks the field for null first.
    mOnSingleTapAtListener = listener;
  }

  /**
   * Read inside the posted Runnable when it runs, not when the event is posted, so a listener
   * swapped between post and run gets the event and a listener cleared in that gap does not.
   */
  private OnSingleTapAtListener mOnSingleTapAtListener;

  public static interface OnLongPressAtListener
  {
    public abstract void onLongPressAt(SingleLineController controller, int x);
  }

  public void setOnLongPressAtListener(final OnLongPressAtListener listener)
  {
    mOnLongPressAtListener = listener;
  }

  private OnLongPressAtListener mOnLongPressAtListener;
  
  public static interface OnScrollListener
  {
    /**
     * minX and maxX carry the left and right values given to onSetScrollBoundsCallback; onScrollTo
     * receives x, y and the animated flag exactly as the native side supplied them.
     */
    public abstract void onSetScrollBounds(SingleLineController controller, float minX, float maxX);

    public abstract void onScrollTo(SingleLineController controller, float x, float y, boolean animated);
  }

  public void setOnScrollListener(final OnScrollListener listener)
  {
    mOnScrollListener = listener;
  }

  private OnScrollListener mOnScrollListener;

  public static interface OnUserScrollListener
  {
    /**
     * Begin, end and each intermediate scroll step arrive as separately posted events, so they run
     * on mHandler's queue in the order their post calls were made.
     */
    public abstract void onUserScrollBegin(SingleLineController controller);

    public abstract void onUserScrollEnd(SingleLineController controller);

    public abstract void onUserScroll(SingleLineController controller);
  }

  public void setOnUserScrollListener(final OnUserScrollListener listener)
  {
    mOnUserScrollListener = listener;
  }

  private OnUserScrollListener mOnUserScrollListener;
  
  public static interface OnBaselineListener
  {
    /**
     * spaces is the very array passed to onSetBaselineSpacesCallback, handed on without copying;
     * start and end are that callback's minX and maxX.
     */
    public abstract void onSetBaselineSpaces(SingleLineController controller, float[] spaces, float start, float end);

    public abstract void onSetTransientSpaceVisible(SingleLineController controller, boolean visible);
  }

  public void setOnBaselineListener(final OnBaselineListener listener)
  {
    mOnBaselineListener = listener;
  }

  private OnBaselineListener mOnBaselineListener;
  
  public static interface OnCursorListener
  {
    /**
     * All three cursor events are posted, so visibility, blinking and position changes reach the
     * listener after the native call that raised them has returned.
     */
    public abstract void onSetCursorVisible(SingleLineController controller, boolean visible);

    public abstract void onSetCursorBlinking(SingleLineController controller, boolean blinking);

    public abstract void onMoveCursor(SingleLineController controller, float x);
  }

  public void setOnCursorListener(final OnCursorListener listener)
  {
    mOnCursorListener = listener;
  }

  private OnCursorListener mOnCursorListener;
  
  public static interface OnTypesetListener
  {
    /**
     * onTypeset runs synchronously on the thread that called the callback, onTypesetReq is always
     * posted, and onApplyTypeset depends on the asynchronous flag; in every case the TypesetInfo
     * is disposed right after the method returns, so implementations must not keep it.
     */
    public abstract void onTypeset(SingleLineController controller, TypesetInfo typesetInfo);

    public abstract void onTypesetReq(SingleLineController controller, TypesetInfo typesetInfo);

    public abstract void onApplyTypeset(SingleLineController controller, TypesetInfo typesetInfo);
  }

  public void setOnTypesetListener(final OnTypesetListener listener)
  {
    mOnTypesetListener = listener;
  }

  private OnTypesetListener mOnTypesetListener;

  public static interface OnGlyphViewListener
  {
    /**
     * The two indices and state come unchanged from onSetGlyphViewRangeStateCallback, where state
     * arrives under the name flags.
     */
    public abstract void onSetGlyphViewRangeState(SingleLineController controller, int fromInputPointIndex, int toInputPointIndex, int state);
  }

  public void setOnGlyphViewListener(final OnGlyphViewListener listener)
  {
    mOnGlyphViewListener = listener;
  }

  private OnGlyphViewListener mOnGlyphViewListener;

  /* Callbacks called from native code */
  @SuppressWarnings("unused")
  private void onSingleTapAtCallback(final int x)
  {
    // Captured under its own name because inside the anonymous Runnable this would refer to the
    // Runnable, not the controller.
    final SingleLineController controller = this;
    // Posting moves delivery onto mHandler's thread and returns at once, so the native caller
    // never waits for the listener.
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {

        // The null check happens when the Runnable runs, which covers a listener removed after the
        // event was posted.
        if (mOnSingleTapAtListener != null)
          mOnSingleTapAtListener.onSingleTapAt(controller, x);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onLongPressAtCallback(final int x)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnLongPressAtListener != null)
          mOnLongPressAtListener.onLongPressAt(controller, x);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onSetScrollBoundsCallback(final float left, final float right)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // left and right are forwarded in that order as the listener's minX and maxX.
        if (mOnScrollListener != null)
          mOnScrollListener.onSetScrollBounds(controller, left, right);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onScrollToCallback(final float x, final float y, final boolean animated)
  {
    final SingleLineController controller = this;
    mHandler.post( new Runnable()
    {
      @Override
      public void run()
      {
        // The animated flag is passed through untouched; choosing between a smooth and an
        // immediate scroll is left to the listener.
        if (mOnScrollListener != null)
          mOnScrollListener.onScrollTo(controller, x, y, animated);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onUserScrollBeginCallback()
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnUserScrollListener != null)
          mOnUserScrollListener.onUserScrollBegin(controller);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onUserScrollEndCallback()
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnUserScrollListener != null)
          mOnUserScrollListener.onUserScrollEnd(controller);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onUserScrollCallback()
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnUserScrollListener != null)
          mOnUserScrollListener.onUserScroll(controller);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onSetBaselineSpacesCallback(final float[] baselineSpaces, final float minX, final float maxX)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // The array reference is shared with the listener, so any change the listener makes to it
        // is visible to whoever else holds the same array.
        if (mOnBaselineListener != null)
          mOnBaselineListener.onSetBaselineSpaces(controller, baselineSpaces, minX, maxX);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onSetTransientSpaceVisibleCallback(final boolean visible)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnBaselineListener != null)
          mOnBaselineListener.onSetTransientSpaceVisible(controller, visible);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onSetCursorVisibleCallback(final boolean visible)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnCursorListener != null)
          mOnCursorListener.onSetCursorVisible(controller, visible);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onSetCursorBlinkingCallback(final boolean blinking)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnCursorListener != null)
          mOnCursorListener.onSetCursorBlinking(controller, blinking);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onMoveCursorCallback(final float x)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnCursorListener != null)
          mOnCursorListener.onMoveCursor(controller, x);
      }
    });
  }

  @SuppressWarnings("unused")
  private void onTypesetCallback(final TypesetInfo typesetInfo)
  {
    // Unlike the other callbacks this one does not post: the listener runs on the thread that
    // called this method and must finish with typesetInfo before returning.
    if (mOnTypesetListener != null)
      mOnTypesetListener.onTypeset(this, typesetInfo);
    // Disposed whether or not a listener is set, so an unhandled TypesetInfo is still released
    // here.
    typesetInfo.dispose();
  }

  @SuppressWarnings("unused")
  private void onTypesetReqCallback(final TypesetInfo typesetInfo)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (mOnTypesetListener != null)
          mOnTypesetListener.onTypesetReq(controller, typesetInfo);
        // Disposal sits inside the Runnable, after the listener call, so the object is not
        // disposed until the posted delivery has run.
        typesetInfo.dispose();
      }
    });
  }

  @SuppressWarnings("unused")
  private void onApplyTypesetCallback(final TypesetInfo typesetInfo, boolean applyTypesetAsync)
  {
    // For example, applyTypesetAsync true posts delivery and disposal to mHandler and returns at
    // once; false calls the listener and disposes on the current thread before returning.
    if (applyTypesetAsync)
    {
      final SingleLineController controller = this;
      mHandler.post(new Runnable()
      {
        @Override
        public void run()
        {
          if (mOnTypesetListener != null)
            mOnTypesetListener.onApplyTypeset(controller, typesetInfo);
          typesetInfo.dispose();
        }
      });
    }
    else
    {
      if (mOnTypesetListener != null)
        mOnTypesetListener.onApplyTypeset(this, typesetInfo);
      typesetInfo.dispose();
    }
  }

  @SuppressWarnings("unused")
  private void onSetGlyphViewRangeStateCallback(final int fromInputPointIndex, final int toInputPointIndex, final int flags)
  {
    final SingleLineController controller = this;
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // flags is handed to the listener's state parameter unchanged.
        if (mOnGlyphViewListener != null)
          mOnGlyphViewListener.onSetGlyphViewRangeState(controller, fromInputPointIndex, toInputPointIndex, flags);
      }
    });
  }

  /* Parameters */

  public static boolean isRegistered()
  {
    // Static and needs no cptr, so it can be queried before any controller is constructed, once
    // the class has loaded the library.
    return native_isRegistered();
  }
  public void setBaselinePosition(final float baselinePosition)
  {
    native_setBaselinePosition(this.cptr, baselinePosition);
  }

  public float getBaselinePosition()
  {
    return native_baselinePosition(this.cptr);
  }
  
  public void setTextSizes(final float[] textSizes, final float[] xHeights)
  {
    // Only textSizes is checked; xHeights is passed on as given, null included.
    if (textSizes == null)
      throw new NullPointerException();
    
    native_setTextSizes(this.cptr, textSizes, xHeights);
  }

  public float[] getTextSizes()
  {
    // The array comes straight from native code; this method neither copies nor checks it.
    return native_textSizes(this.cptr);
  }

  public void setTextMargin(final float textMargin)
  {
    native_setTextMargin(this.cptr, textMargin);
  }

  public float getTextMargin()
  {
    return native_textMargin(this.cptr);
  }

  public void setTransientSpaceEnabled(boolean transientSpaceEnabled)
  {
    native_setTransientSpaceEnabled(this.cptr, transientSpaceEnabled);
  }

  public boolean isTransientSpaceEnabled()
  {
    return native_transientSpaceEnabled(this.cptr);
  }

  public void setTransientSpaceWidth(float transientSpaceWidth)
  {
    native_setTransientSpaceWidth(this.cptr, transientSpaceWidth);
  }

  public float getTransientSpaceWidth()
  {
    return native_transientSpaceWidth(this.cptr);
  }

  public void setAutoScrollEnabled(boolean autoScrollEnabled)
  {
    native_setAutoScrollEnabled(this.cptr, autoScrollEnabled);
  }

  public boolean isAutoScrollEnabled()
  {
    return native_autoScrollEnabled(this.cptr);
  }

  public void setAutoScrollDelays(int delay1, int delay2)
  {
    // Both delays are sent in one native call and read back separately through getAutoScrollDelay1
    // and getAutoScrollDelay2.
    native_setAutoScrollDelays(this.cptr, delay1, delay2);
  }

  public int getAutoScrollDelay1()
  {
    return native_autoScrollDelay1(this.cptr);
  }

  public int getAutoScrollDelay2()
  {
    return native_autoScrollDelay2(this.cptr);
  }

  public void setAutoTypesetEnabled(boolean autoTypesetEnabled)
  {
    native_setAutoTypesetEnabled(this.cptr, autoTypesetEnabled);
  }

  public boolean isAutoTypesetEnabled()
  {
    return native_autoTypesetEnabled(this.cptr);
  }

  public void setAutoTypesetDelays(int delay1, int delay2)
  {
    // Same pairing as the scroll delays: set together, read back one at a time.
    native_setAutoTypesetDelays(this.cptr, delay1, delay2);
  }

  public int getAutoTypesetDelay1()
  {
    return native_autoTypesetDelay1(this.cptr);
  }

  public int getAutoTypesetDelay2()
  {
    return native_autoTypesetDelay2(this.cptr);
  }

  public void setLongPressDelay(int longPressDelay)
  {
    native_setLongPressDelay(this.cptr, longPressDelay);
  }

  public int getLongPressDelay()
  {
    return native_longPressDelay(this.cptr);
  }
  
  /* Scrolling */
  
  public void setScrollContentSize(int scrollContentWidth, int scrollContentHeight)
  {
    // Width and height are set together as integers, while the scroll offset below uses floats.
    native_setScrollContentSize(this.cptr, scrollContentWidth, scrollContentHeight);
  }

  public int getScrollContentWidth()
  {
    return native_scrollContentWidth(this.cptr);
  }

  public int getScrollContentHeight()
  {
    return native_scrollContentHeight(this.cptr);
  }

  public void setScrollMargin(float scrollMargin)
  {
    native_setScrollMargin(this.cptr, scrollMargin);
  }

  public float getScrollMargin()
  {
    return native_scrollMargin(this.cptr);
  }

  public void setScrollOffset(float scrollOffsetX, float scrollOffsetY)
  {
    // Sets both axes in one call; the native side may in turn report positions back through
    // onScrollToCallback.
    native_setScrollOffset(this.cptr, scrollOffsetX, scrollOffsetY);
  }

  public float getScrollOffsetX()
  {
    return native_scrollOffsetX(this.cptr);
  }

  public float getScrollOffsetY()
  {
    return native_scrollOffsetY(this.cptr);
  }

  public boolean isUserScrolling()
  {
    return native_userScrolling(this.cptr);
  }

  public void onScrollFinished()
  {
    // These scroll notifications only forward the event to native code; the Java side keeps no
    // scroll state of its own.
    native_onScrollFinished(this.cptr);
  }
  
  public void onScrollbarTouchDown()
  {
    native_onScrollbarTouchDown(this.cptr);
  }
  
  public void onScrollbarTouchUp()
  {
    native_onScrollbarTouchUp(this.cptr);  
  }

  public void onLeftScrollArrowTouchDown()
  {
    native_onLeftScrollArrowTouchDown(this.cptr);
  }

  public void onLeftScrollArrowTouchUp()
  {
    native_onLeftScrollArrowTouchUp(this.cptr);
  }

  public void onRightScrollArrowTouchDown()
  {
    native_onRightScrollArrowTouchDown(this.cptr);
  }

  public void onRightScrollArrowTouchUp()
  {
    native_onRightScrollArrowTouchUp(this.cptr);
  }

  /* Actions */

  public void typeset()
  {
    // Returns nothing itself; any outcome reaches Java only through the callbacks above.
    native_typeset(this.cptr);
  }

  public void typesetAck(final TypesetInfo typesetInfo)
  {
    // Hands a TypesetInfo back to native code; since the callbacks dispose the objects they
    // deliver, a listener that acknowledges one has to call this before its method returns.
    native_typesetAck(this.cptr, typesetInfo);
  }

  public void setCursorIndex(int cursorIndex)
  {
    native_setCursorIndex(this.cptr, cursorIndex);
  }

  public int getCursorIndex()
  {
    return native_cursorIndex(this.cptr);
  }

  public boolean moveCursorToVisibleIndex()
  {
    // The boolean result is produced entirely by native code and returned unchanged.
    return native_moveCursorToVisibleIndex(this.cptr);
  }

  public void clearSelection()
  {
    native_clearSelection(this.cptr);
  }

  public void selectWord(int visibleIndex)
  {
    // The visible index is forwarded as is; no range check happens on the Java side.
    native_selectWord(this.cptr, visibleIndex);
  }

  public void selectCharacter(int visibleIndex)
  {
    native_selectCharacter(this.cptr, visibleIndex);
  }

  public int getSelectionIndex()
  {
    return native_selectionIndex(this.cptr);
  }

  public void smoothScrollToCursor()
  {
    native_smoothScrollToCursor(this.cptr);
  }

  public void scrollToCursor()
  {
    native_scrollToCursor(this.cptr);
  }

  public void smoothScrollTo(int cursorIndex)
  {
    // The cursor index is forwarded unchanged to a native method whose parameter is named
    // visibleIndex; the non-smooth and centering variants below do the same.
    native_smoothScrollTo(this.cptr, cursorIndex);
  }

  public void scrollTo(int cursorIndex)
  {
    native_scrollTo(this.cptr, cursorIndex);
  }

  public void smoothCenterTo(int cursorIndex)
  {
    native_smoothCenterTo(this.cptr, cursorIndex);
  }

  public void centerTo(int cursorIndex)
  {
    native_centerTo(this.cptr, cursorIndex);
  }

  /* Native methods */
  private static native boolean native_isRegistered();
  
  /**
   * Static like the other natives, but it takes the controller itself so the native object can
   * call back into this instance.
   */
  private static native long native_create(SingleLineController litWriter, final byte[] certificate, Context context);

  /**
   * Every per-instance native method takes the handle explicitly, so each call relies on cptr
   * still holding the value set in the constructor.
   */
  private static native void native_setBaselinePosition(long cptr, float baselinePosition);

  private static native float native_baselinePosition(long cptr);

  private static native void native_setTextSizes(long cptr, float[] textSizes, float[] xHeights);

  private static native float[] native_textSizes(long cptr);

  private static native void native_setTextMargin(long cptr, float textMargin);

  private static native float native_textMargin(long cptr);

  private static native void native_setTransientSpaceEnabled(long cptr, boolean transientSpaceEnabled);

  private static native boolean native_transientSpaceEnabled(long cptr);

  private static native void native_setTransientSpaceWidth(long cptr, float transientSpaceWidth);

  private static native float native_transientSpaceWidth(long cptr);

  private static native void native_setAutoScrollEnabled(long cptr, boolean autoScrollEnabled);

  private static native boolean native_autoScrollEnabled(long cptr);

  private static native void native_setAutoScrollDelays(long cptr, int delay1, int delay2);

  private static native int native_autoScrollDelay1(long cptr);

  private static native int native_autoScrollDelay2(long cptr);

  private static native void native_setAutoTypesetEnabled(long cptr, boolean autoTypesetEnabled);

  private static native boolean native_autoTypesetEnabled(long cptr);

  private static native void native_setAutoTypesetDelays(long cptr, int delay1, int delay2);

  private static native int native_autoTypesetDelay1(long cptr);

  private static native int native_autoTypesetDelay2(long cptr);

  private static native void native_setLongPressDelay(long cptr, int longPressDelay);

  private static native int native_longPressDelay(long cptr);

  private static native void native_setScrollContentSize(long cptr, int scrollContentWidth, int scrollContentHeight);

  private static native int native_scrollContentWidth(long cptr);

  private static native int native_scrollContentHeight(long cptr);

  private static native void native_setScrollMargin(long cptr, float scrollMargin);

  private static native float native_scrollMargin(long cptr);

  private static native void native_setScrollOffset(long cptr, float scrollOffsetX, float scrollOffsetY);

  private static native float native_scrollOffsetX(long cptr);

  private static native float native_scrollOffsetY(long cptr);

  private static native boolean native_userScrolling(long cptr);

  private static native void native_onScrollFinished(long cptr);

  private static native void native_onScrollbarTouchDown(long cptr);

  private static native void native_onScrollbarTouchUp(long cptr);

  private static native void native_onLeftScrollArrowTouchDown(long cptr);

  private static native void native_onLeftScrollArrowTouchUp(long cptr);

  private static native void native_onRightScrollArrowTouchDown(long cptr);

  private static native void native_onRightScrollArrowTouchUp(long cptr);

  private static native void native_typeset(long cptr);

  private static native void native_typesetAck(long cptr, final TypesetInfo typesetInfo);

  private static native void native_setCursorIndex(long cptr, int cursorIndex);

  private static native int native_cursorIndex(long cptr);

  private static native boolean native_moveCursorToVisibleIndex(long cptr);

  private static native void native_clearSelection(long cptr);

  private static native void native_selectWord(long cptr, int visibleIndex);

  private static native void native_selectCharacter(long cptr, int visibleIndex);

  private static native int native_selectionIndex(long cptr);

  private static native void native_smoothScrollToCursor(long cptr);

  private static native void native_scrollToCursor(long cptr);

  private static native void native_smoothScrollTo(long cptr, int visibleIndex);

  private static native void native_scrollTo(long cptr, int visibleIndex);

  private static native void native_smoothCenterTo(long cptr, int visibleIndex);

  /**
   * The last per-instance native; like the others it is private and reached only through the
   * public wrapper above it.
   */
  private static native void native_centerTo(long cptr, int visibleIndex);
}
