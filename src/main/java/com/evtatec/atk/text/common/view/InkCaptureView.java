package com.evtatec.atk.text.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtatec.atk.core.CaptureInfo;
import com.evtatec.atk.core.Path;
import com.evtatec.atk.core.ui.AndroidStroker;

/**
 * View class dedicated to capturing ink. Implements a path to capture incoming ink and the 
 * minimal support for rendering it. 
 */
public class InkCaptureView extends View {
	/** Log tag */
	private static final String TAG = "InkCaptureView";

	/** Value used for events without pressure */
	private static final float SIMULATED_PRESSURE = 0;

	/** Handle ink input events */
	public interface OnPenListener {
		/**
		 * Determine whether ink capture can begin.
		 * 
		 * @param source
		 *            Event source view.
		 * @param x
		 *            X coordinate.
		 * @param y
		 *            Y coordinate.
		 * @param isStylus
		 *            <code>true</code> if pointer is stylus.
		 * @return <code>true</code> if capture can begin.
		 */
		boolean canBeginCapture(InkCaptureView source, float x, float y, boolean isStylus);

		/**
		 * Signal that a new point has been added to the input path.
		 * 
		 * @param source
		 *            Event source view.
		 * @param point
		 *            Captured point
		 */
		void onPenDown(InkCaptureView source, CaptureInfo point);

		/**
		 * Signal that a new point has been added to the input path.
		 * 
		 * @param source
		 *            Event source view.
		 * @param point
		 *            Captured point
		 */
		void onPenMove(InkCaptureView source, CaptureInfo point);

		/**
		 * Signal that the input path is complete.
		 * 
		 * @param source
		 *            Event source view.
		 * @param point
		 *            Captured point
		 */
		void onPenUp(InkCaptureView source, CaptureInfo point);

		/**
		 * Signal that ink capture has been canceled or errored.
		 * 
		 * @param source
		 *            Event source view.
		 */
		void onPenAbort(InkCaptureView source);
	}

	private OnPenListener mOnPenListener;
	private Path mInputPath;
	private android.graphics.Path mOutputPath;
	private Paint mPaint;
	private AndroidStroker mStroker;
	private int mActivePointerId;
	private boolean mIsStylus;
	private boolean mIsWriting;
	/**
	 * One instance is reused for every callback and then overwritten, so listeners must copy its
	 * values to keep them.
	 */
	private CaptureInfo mPoint;

	public InkCaptureView(Context context) {
		super(context);
		init();
	}

	public InkCaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InkCaptureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mInputPath = new Path();
		mOutputPath = new android.graphics.Path();
		mPoint = new CaptureInfo();
	}

	public void setOnPenListener(OnPenListener l) {
		mOnPenListener = l;
	}

	private boolean canBeginCapture(float x, float y, boolean isStylus) {
		if (mOnPenListener != null) {
			return mOnPenListener.canBeginCapture(this, x, y, isStylus);
		}
		return false;
	}

	private void notifyPenDown(CaptureInfo point) {
		if (mOnPenListener != null) {
			mOnPenListener.onPenDown(this, point);
		}
	}

	private void notifyPenUp(CaptureInfo point) {
		if (mOnPenListener != null) {
			mOnPenListener.onPenUp(this, point);
		}
	}

	private void notifyPenMove(CaptureInfo point) {
		if (mOnPenListener != null) {
			mOnPenListener.onPenMove(this, point);
		}
	}

	private void notifyPenAbort() {
		if (mOnPenListener != null) {
			mOnPenListener.onPenAbort(this);
		}
	}

	/**
	 * Set the stroker used in the stroke view. The stroker defines the path stroking algorithm.
	 * 
	 * @param stroker
	 *            {@link AndroidStroker}
	 */
	public void setStroker(AndroidStroker stroker) {
		mStroker = stroker;
	}

	/**
	 * Set the paint used in the stroke view. The paint defines the stroke appearance, e.g. the
	 * color.
	 * 
	 * @param paint
	 *            {@link Paint}
	 */
	public void setPaint(Paint paint) {
		mPaint = paint;
	}

	/** Clear the input path. */
	public void clear() {
		mInputPath.clear();
		invalidate();
	}

	/**
	 * Cancel input if it is in progress. Pointers will be ignored until they leave the screen.
	 * {@link #penAbort()} will not be called.
	 */
	public void cancel() {
		// Unlike penAbort, this leaves the path on screen and notifies nobody.
		mIsStylus = false;
		mIsWriting = false;
	}

	/**
	 * Event to be called on down event. For standard drawing applications, there is no need to
	 * explicitly call this function.
	 * 
	 * @param x
	 *            X coordinate.
	 * @param y
	 *            Y coordinate.
	 * @param pressure
	 *            Pen pressure.
	 * @param thickness
	 *            Stroke width.
	 * @param time
	 *            Event timestamp.
	 * @param isStylus
	 *            Specify the type of pointer.
	 * @return <code>true</code> if capture can begin at the specified location. A running capture
	 *         is only interrupted by a stylus.
	 */
	public boolean penDown(float x, float y, float pressure, float thickness, long time, boolean isStylus) {
		// A stylus down always ends the current capture, while a finger down only starts one when
		// none is running.
		if (isStylus || !mIsWriting) {
			// Runs before the listener is asked, so a refused stylus down still discards the
			// running stroke.
			penAbort();
			if (canBeginCapture(x, y, isStylus)) {
				mIsWriting = true;
				mPoint.setX(x);
				mPoint.setY(y);
				mPoint.setF(pressure);
				mPoint.setW(thickness);
				mPoint.setT(time);
				mInputPath.startAt(mPoint);

				notifyPenDown(mPoint);
				invalidate();

				return true;
			}
		}
		return false;
	}

	/**
	 * Event to be called on move event. For standard drawing applications, there is no need to
	 * explicitly call this function.
	 * 
	 * @param x
	 *            X coordinate.
	 * @param y
	 *            Y coordinate.
	 * @param pressure
	 *            Pen pressure.
	 * @param thickness
	 *            Stroke width.
	 * @param time
	 *            Event timestamp.
	 */
	public void penMove(float x, float y, float pressure, float thickness, long time) {
		if (mIsWriting) {
			// Compared before mPoint is overwritten. A repeated position adds no path point, but
			// the listener is still told of the new pressure and time.
			boolean newPoint = x != mPoint.getX() || y != mPoint.getY();

			mPoint.setX(x);
			mPoint.setY(y);
			mPoint.setF(pressure);
			mPoint.setW(thickness);
			mPoint.setT(time);

			if (newPoint) {
				mInputPath.lineTo(mPoint);
			}

			notifyPenMove(mPoint);
			invalidate();
		}
	}

	/**
	 * Event to be called on up event. For standard drawing applications, there is no need to
	 * explicitly call this function.
	 * 
	 * @param x
	 *            X coordinate.
	 * @param y
	 *            Y coordinate.
	 * @param pressure
	 *            Pen pressure.
	 * @param thickness
	 *            Stroke width.
	 * @param time
	 *            Event timestamp.
	 */
	public void penUp(float x, float y, float pressure, float thickness, long time) {
		if (mIsWriting) {
			// Cleared before the listener runs, so a penAbort called from onPenUp does nothing.
			mIsWriting = false;

			boolean newPoint = x != mPoint.getX() || y != mPoint.getY();

			mPoint.setX(x);
			mPoint.setY(y);
			mPoint.setF(pressure);
			mPoint.setW(thickness);
			mPoint.setT(time);

			if (newPoint) {
				mInputPath.lineTo(mPoint);
			}

			notifyPenUp(mPoint);
			invalidate();
		}
	}

	/**
	 * Must be called on cancel or error. For standard drawing applications, there is no need to
	 * explicitly call this function.
	 */
	public void penAbort() {
		if (mIsWriting) {
			mIsWriting = false;
			// The aborted stroke is erased before the listener is notified.
			clear();
			notifyPenAbort();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn until both stroker and paint are set. The output path is rebuilt from
		// the whole input path on every draw.
		if (mStroker != null && mPaint != null && !mInputPath.empty()) {
			mStroker.stroke(mInputPath, mOutputPath);
			canvas.drawPath(mOutputPath, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		// Secondary pointers go through penDown too, so a stylus can take over from a finger but a
		// second finger is ignored while writing.
		case MotionEvent.ACTION_POINTER_DOWN:
			processActionDownEvent(event);
			break;

		case MotionEvent.ACTION_MOVE:
			processActionMoveEvent(event);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			processActionUpEvent(event);
			break;

		case MotionEvent.ACTION_CANCEL:
			// With the secondary or tertiary button held, a cancel completes the stroke instead of
			// discarding it.
			if (isStylusButtonPressed(event)) {
				// stylus button pressed: finish the stroke at the last captured point
				long time = event.getEventTime();
				processActionUpEvent(time);
			} else {
				processActionCancelEvent(event);
			}
			break;
		}
		// Always consumes, so the view keeps getting the gesture even when capture was refused.
		return true;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return true;
	}

	private void processActionDownEvent(MotionEvent event) {
		final boolean isStylus = isStylusMotionEvent(event);
		final int pointerIndex = event.getActionIndex();
		final int pointerId = event.getPointerId(pointerIndex);
		final float x = event.getX(pointerIndex);
		final float y = event.getY(pointerIndex);
		// Fingers report SIMULATED_PRESSURE; thickness is always 1.
		final float pressure = isStylus ? event.getPressure(pointerIndex) : SIMULATED_PRESSURE;
		final float thickness = 1.0f;
		final long time = event.getEventTime();
		if (penDown(x, y, pressure, thickness, time, isStylus)) {
			// Recorded only when capture was accepted, so moves and ups of other pointers are
			// ignored.
			mActivePointerId = pointerId;
			mIsStylus = isStylus;
		}
	}

	private void processActionMoveEvent(MotionEvent event) {
		// the active pointer's index may change between events, so look it up by id
		final int pointerIndex = event.findPointerIndex(mActivePointerId);
		// -1 when the active pointer is not in this event.
		if (pointerIndex != -1) {
			// Batched samples are replayed oldest first, before the current sample, so no points
			// are lost and timestamps stay in order.
			final int historySize = event.getHistorySize();
			for (int i = 0; i < historySize; i++) {
				final float x = event.getHistoricalX(pointerIndex, i);
				final float y = event.getHistoricalY(pointerIndex, i);
				final float pressure = mIsStylus ? event.getHistoricalPressure(pointerIndex, i)
				        : SIMULATED_PRESSURE;
				final float thickness = 1.0f;
				final long time = event.getHistoricalEventTime(i);
				penMove(x, y, pressure, thickness, time);
			}

			final float x = event.getX(pointerIndex);
			final float y = event.getY(pointerIndex);
			final float pressure = mIsStylus ? event.getPressure(pointerIndex) : SIMULATED_PRESSURE;
			final float thickness = 1.0f;
			final long time = event.getEventTime();
			penMove(x, y, pressure, thickness, time);
		}
	}

	private void processActionUpEvent(MotionEvent event) {
		final int pointerIndex = event.getActionIndex();
		final int pointerId = event.getPointerId(pointerIndex);
		// Only the capturing pointer ends the stroke; other pointers lifting are ignored.
		if (pointerId == mActivePointerId) {
			final float x = event.getX(pointerIndex);
			final float y = event.getY(pointerIndex);
			final float pressure = mIsStylus ? event.getPressure(pointerIndex) : SIMULATED_PRESSURE;
			final float thickness = 1.0f;
			final long time = event.getEventTime();
			penUp(x, y, pressure, thickness, time);
		}
	}

	private void processActionUpEvent(long time) {
		// Repeats the last point, so penUp adds no path point and only closes the stroke with the
		// new time.
		float x = mPoint.getX();
		float y = mPoint.getY();
		float pressure = mPoint.getF();
		float thickness = mPoint.getW();
		penUp(x, y, pressure, thickness, time);
	}

	private void processActionCancelEvent(MotionEvent event) {
		// A cancel covers every pointer, so look the active pointer up by id
		final int pointerIndex = event.findPointerIndex(mActivePointerId);
		if (pointerIndex != -1) {
			penAbort();
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private boolean isStylusMotionEvent(MotionEvent event) {
		// Below API 14 tool type is unavailable, so every pointer is treated as a finger.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final int pointerIndex = event.getActionIndex();
			if (event.getToolType(pointerIndex) == MotionEvent.TOOL_TYPE_STYLUS) {
				return true;
			}
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private boolean isStylusButtonPressed(MotionEvent event) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			int buttonState = event.getButtonState();
			if ((buttonState & (MotionEvent.BUTTON_SECONDARY | MotionEvent.BUTTON_TERTIARY)) != 0) {
				return true;
			}
		}
		return false;
	}
}
