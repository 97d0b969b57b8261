/*
 * A horizontal scroller that keeps its own wanted origin in mCurrentX and mCurrentY and clamps x
 * to the range from the left bound to the right bound minus the view width. Drags go through a
 * GestureDetector: onScroll moves at once, while onFling and an animated scrollTo start a Scroller
 * that run() steps by reposting itself until it finishes. On touch-down the gesture is taken from
 * children when a user scroll is already active or the listener agrees. User scroll begin and end,
 * and scroll progress and finish, go to two optional listeners. Both bounds start at zero, so
 * setScrollBounds should come before scrolling.
 */
package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

/**
 * A {@link HorizontalScrollView} with two significant changes:
 * <ul>
 * <li>It features its own <code>OnScrollListener</code> callback to report scrolling status</li>
 * <li>It can scroll within given bounds starting and ending at non-zero positions</li>
 * </ul>
 */
public class ScrollView extends HorizontalScrollView implements Runnable, 
        GestureDetector.OnGestureListener {

    private static final String TAG = "ScrollView";

    /**
     * Interface to be notified of view scrolling.
     */
    public interface OnScrollListener {

        /**
         * Signal that updated scroll position is received.
         * 
         * @param view
         *            View reporting scroll position.
         * @param x
         *            Current horizontal scroll origin.
         * @param y
         *            Current vertical scroll origin.
         */
        public void onScroll(ScrollView view, int x, int y);

        /**
         * Signal that scrolling has finished.
         * 
         * @param view
         *            View reporting scroll position.
         */
        public void onScrollFinished(ScrollView view);
    }

    /**
     * Interface to be notified of user scrolling.
     */
    public interface OnUserScrollListener {
        /**
         * Determine whether user scroll can begin at the touch position.
         * 
         * @param view
         *            Scroll view
         * @param x
         *            Touch x coordinate.
         * @param y
         *            Touch y coordinate.
         * @return <code>true</code> if user scroll can begin.
         */
        public boolean shouldBeginUserScroll(ScrollView view, float x, float y);

        /**
         * Signal that a user scroll has started.
         * 
         * @param view
         *            Scroll view.
         */
        public void onUserScrollBegin(ScrollView view);

        /**
         * Signal that a user scroll has finished.
         * 
         * @param view
         *            Scroll view.
         */
        public void onUserScrollEnd(ScrollView view);
    }

    /**
     * The right bound is the content's right edge, so the largest scroll origin is mRightBound
     * minus the view width.
     */
    private int mLeftBound;
    private int mRightBound;
    /**
     * The wanted scroll origin; onLayout and run() drive the real offset to it.
     */
    private int mCurrentX;
    private int mCurrentY;
    /**
     * Set on user touch-down; cleared on release when no fling is running, otherwise when the
     * fling ends in run().
     */
    private boolean mUserScrolling;
    private Scroller mScroller;
    private GestureDetector mGestureDetector;

    private OnScrollListener mOnScrollListener;

    private OnUserScrollListener mOnUserScrollListener;

    public ScrollView(Context context) {
        super(context);
        init(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setFadingEdgeLength(0);
        mCurrentX = 0;
        mCurrentY = 0;
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, this);
    }

    public void setOnUserScrollListener(OnUserScrollListener l) {
        mOnUserScrollListener = l;
    }

    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    private void notifyUserScrollBegin() {
        if (mOnUserScrollListener != null) {
            mOnUserScrollListener.onUserScrollBegin(this);
        }
    }

    private void notifyUserScrollEnd() {
        if (mOnUserScrollListener != null) {
            mOnUserScrollListener.onUserScrollEnd(this);
        }
    }

    private void notifyScroll(int x, int y) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, x, y);
        }
    }

    private void notifyScrollFinished() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollFinished(this);
        }
    }

    public int getCurrentX() {
        return mCurrentX;
    }

    public int getCurrentY() {
        return mCurrentY;
    }

    public void scrollTo(int x, int y, boolean animated) {
        if (x < mLeftBound) {
            x = mLeftBound;
        }
        // The right clamp runs last, so content narrower than the view gives a negative origin,
        // e.g. bounds 0 and 300 with width 400 give x = -100. y is not clamped.
        if (x > mRightBound - getWidth()) {
            x = mRightBound - getWidth();
        }
        if (animated) {
            // startScroll takes deltas from the tracked origin; posting this makes run() take the
            // first step.
            mScroller.startScroll(mCurrentX, mCurrentY, x - mCurrentX, y - mCurrentY);
            post(this);
        } else {
            mCurrentX = x;
            mCurrentY = y;
            scrollTo(x, y);
        }
    }

    public void stopScrolling() {
        // Drops a pending step; finish is reported even when nothing was running.
        removeCallbacks(this);
        mScroller.forceFinished(true);
        notifyScrollFinished();
    }

    public void setScrollBounds(int left, int right) {
        mLeftBound = left;
        mRightBound = right;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        final int action = event.getActionMasked();
        // Only touch-down can be taken; once it is, the rest of the gesture comes to onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN) {
            if (mOnUserScrollListener != null) {
                float x = event.getX();
                float y = event.getY();
                if (mUserScrolling || mOnUserScrollListener.shouldBeginUserScroll(this, x, y)) {
                    intercept = true;
                }
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees the event first, so on release onFling has already started the
        // Scroller before the check below.
        mGestureDetector.onTouchEvent(ev);

        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling or animated scroll in progress.
            stopScrolling();
            if (!mUserScrolling) {
                mUserScrolling = true;
                notifyUserScrollBegin();
            }
        }
        
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // After a fling the Scroller is still running, so user-scroll end is reported from
            // run() when it stops.
            if (mUserScrolling && mScroller.isFinished()) {
                mUserScrolling = false;
                notifyUserScrollEnd();
            }
        }

        return true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every offset change reaches the listener, whether from drags, flings or layout.
        notifyScroll(l, t);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout can reset the real offset; the tracked origin is put back.
        if (mCurrentX != getScrollX() || mCurrentY != getScrollY()) {
            Log.d(TAG, "Adjusting scroll position to x=" + mCurrentX + " y=" + mCurrentY);
            scrollTo(mCurrentX, mCurrentY);
        }
    }

    @Override
    public void run() {
        // Advances the Scroller to the current time before its position is read.
        mScroller.computeScrollOffset();
        mCurrentX = mScroller.getCurrX();
        mCurrentY = mScroller.getCurrY();
        scrollTo(mCurrentX, mCurrentY);

        if (!mScroller.isFinished()) {
            post(this);
        } else {
            // Ends a user scroll whose release started a fling.
            if (mUserScrolling) {
                mUserScrolling = false;
                notifyUserScrollEnd();
            }
            notifyScrollFinished();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        // distanceX is the drag since the last call and is positive when the finger moves left,
        // e.g. origin 100 and distanceX 15 give 115. y stays 0 and mCurrentY is left as it was.
        int x = mCurrentX + (int) distanceX;
        if (x < mLeftBound) {
            x = mLeftBound;
        }
        if (x > mRightBound - getWidth()) {
            x = mRightBound - getWidth();
        }
        mCurrentX = x;
        scrollTo(x, 0);

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // The velocity is negated because a rightward finger fling should lower the scroll origin;
        // the limits are the same range that scrollTo uses.
        mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, mLeftBound, mRightBound - getWidth(), 0,
                0);
        post(this);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
}
