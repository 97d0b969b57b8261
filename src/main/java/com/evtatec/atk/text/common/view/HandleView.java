/*
 * A draggable image handle inside a FrameLayout, placed horizontally through its left margin and
 * clamped so its center stays between the bounds given to setMargins. Each touch event goes to an
 * optional listener, which decides whether the handle reacts. During a drag the view is shifted
 * directly, and on release that position is written back into the margin so later layout passes
 * keep it. Both bounds start at zero, so setMargins should come before moveTo or a drag. fadeOut
 * fades the handle and then hides it after a short delay, and setVisible cancels both.
 */
package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HandleView extends ImageView implements Animation.AnimationListener {

	public interface OnHandleViewTouchListener {

		public boolean onHandleTouchDown(HandleView view);

		public boolean onHandleTouchUp(HandleView view);

		public boolean onHandleTouchMove(HandleView view, float newX,
		                                 boolean xUnderflow, boolean xOverflow);
	}

	/**
	 * Posted 250 ms after a fade ends; GONE also frees the layout space that INVISIBLE would keep.
	 */
	private Runnable mHideViewCallback = new Runnable() {

		@Override
		public void run() {
			setVisibility(GONE);
		}
	};

	/**
	 * Allowed range for the handle's center x, in the parent's coordinates.
	 */
	private float mMinX, mMaxX;
	private OnHandleViewTouchListener mListener;

	public HandleView(Context context) {
		super(context);
	}

	public HandleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnHandleViewTouchListener(OnHandleViewTouchListener l) {
		mListener = l;
	}

	public void setMargins(float leftMargin, float rightMargin, int containerWidth) {
		// Casts truncate, e.g. leftMargin 12.7, rightMargin 20.5, width 300 give mMinX 12 and
		// mMaxX 279.
		mMinX = (int) leftMargin;
		mMaxX = (int) (containerWidth - rightMargin);
	}

	public void setVisible(boolean visible) {
		// Clearing drops a fade's fill-after alpha of 0, and cancelling the timer keeps a pending
		// GONE from overriding the visibility set here.
		clearAnimation();
		cancelHideViewTimer();
		setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public void moveTo(float newX, boolean animated) {
		if (newX < mMinX) {
			newX = mMinX;
		}
		if (newX > mMaxX) {
			newX = mMaxX;
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		int xOffset = params.leftMargin;
		// newX is the center, so half the current width is subtracted, e.g. newX 100 and width 40
		// give leftMargin 80.
		int newLeftMargin = (int) (newX - getWidth() / 2);
		params.leftMargin = newLeftMargin;
		setLayoutParams(params);
		if (animated) {
			// Starts offset by the old-minus-new margin and slides to zero, so the handle appears
			// to travel from where it was, e.g. old 50 and new 80 start at -30.
			TranslateAnimation animation = new TranslateAnimation(xOffset - newLeftMargin, 0, 0, 0);
			animation.setDuration(200);
			OvershootInterpolator interpolator = new OvershootInterpolator(1);
			animation.setInterpolator(interpolator);
			clearAnimation();
			startAnimation(animation);
		}
	}

	public void fadeOut() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		// Keeps alpha at 0 after the animation until setVisible clears it; the listener set below
		// starts the hide timer when the fade ends.
		animation.setFillAfter(true);
		animation.setDuration(1000);
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		animation.setInterpolator(interpolator);
		animation.setAnimationListener(this);
		clearAnimation();
		startAnimation(animation);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (mListener != null) {
			final int action = event.getActionMasked();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (mListener.onHandleTouchDown(this)) {
					handled = true;
					setVisible(true);
					setPressed(true);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// The parent x of the finger; the flags are computed before clamping so the
				// listener learns that the finger went past a bound.
				float newX = getLeft() + event.getX();
				boolean xUnderflow = newX < mMinX;
				boolean xOverflow = newX > mMaxX;
				if (mListener.onHandleTouchMove(this, newX, xUnderflow, xOverflow)) {
					handled = true;
					if (newX < mMinX) {
						newX = mMinX;
					}
					if (newX > mMaxX) {
						newX = mMaxX;
					}
					// Moves the center onto the clamped x, e.g. left 80 and right 120 (center 100)
					// with newX 130 gives an offset of 30.
					int xOffset = (int) (newX - (getLeft() + getRight()) / 2);
					offsetLeftAndRight(xOffset);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mListener.onHandleTouchUp(this)) {
					handled = true;
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
					// Copies the dragged center into the margin; without this the next layout
					// would snap the handle back.
					int leftMargin = (getLeft() + getRight()) / 2 - getWidth() / 2;
					params.leftMargin = leftMargin;
					setLayoutParams(params);
					setPressed(false);
				}
				break;
			}
		}

		return handled;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only fadeOut registers this listener, so this follows a finished fade.
		startHideViewTimer();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	private void startHideViewTimer() {
		// Removing first leaves at most one pending hide.
		removeCallbacks(mHideViewCallback);
		postDelayed(mHideViewCallback, 250);
	}

	private void cancelHideViewTimer() {
		removeCallbacks(mHideViewCallback);
	}
}
